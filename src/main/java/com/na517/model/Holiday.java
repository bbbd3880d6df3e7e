/*
 * Plain holder for one holiday's date, title and duration.
 */
package com.na517.model;


/**
 * 节假日
 */
public class Holiday {
	/** yyyy-MM-dd */
	public String date;
	public String title;
	public int duration;
}
