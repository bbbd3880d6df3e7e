/*
 * Click handler for one calendar day cell. It forwards its stored value to the owning adapter's
 * DaySelectListener only when the value is above zero or equals -4.
 */
package com.na517.util.adapter;

import android.view.View;

final class DayClickListener implements View.OnClickListener
{

	final CalendarAdapter owner;

	private int value;

	DayClickListener(CalendarAdapter calendarAdapter)
	{
		owner = calendarAdapter;
	}

	public void setValue(int pValue)
	{
		value = pValue;
	}

	@Override
	public void onClick(View v)
	{
		if (value > 0||value==-4)
		{
			owner.listener.onDaySelected(value);
		}
	}
}
