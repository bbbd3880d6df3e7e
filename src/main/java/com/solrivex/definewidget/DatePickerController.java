/*
 * Callbacks a date picker uses to report a single day, report a selected range, and ask for the
 * latest year to offer.
 */
package com.solrivex.definewidget;

import com.solrivex.adapter.SimpleMonthAdapter;

public interface DatePickerController {

	void onDayOfMonthSelected(int year, int month, int day);

	void onDateRangeSelected(SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> selectedDays);

	int getMaxYear();
	
	
}
