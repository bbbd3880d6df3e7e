/*
 * Plain holder for one calendar month's year, month, first selectable day, weekday of the 1st and
 * maxday.
 */
package com.na517.model;


/**
 * 日历中的一个月
 */
public class FastCalendarData {
	public int year;
	/** 1-12 */
	public int month;
	/** 第一个可选的日子 */
	public int today;
	/** Calendar.DAY_OF_WEEK of the 1st, 1 = 周日 */
	public int firstDayOfWeek;
	public int maxday;
}
