/*
 * Caches one calendar row's title view and its seven day cells, click listeners and line views, so
 * CalendarAdapter can rebind a recycled row.
 */
package com.na517.util.adapter;

import android.view.View;
import android.widget.TextView;

final class CalendarViewHolder
{

	final CalendarAdapter owner; 
	// 标题行文字
	TextView titleText;
	TextView[] dayViews;
	DayClickListener[] dayListeners;
	View[] dayLines;
	
	public CalendarViewHolder(CalendarAdapter calendarAdapter) {
		owner = calendarAdapter;
		dayViews = new TextView[7];
		dayListeners = new DayClickListener[7];
		dayLines = new View[7];
	}
}
