/*
 * Callback receiving the value of a tapped selectable or already chosen calendar day.
 */
package com.na517.util.adapter;

public interface DaySelectListener
{
	// 用于引导用户选择日期
	void onDaySelected(int pTime);
}
