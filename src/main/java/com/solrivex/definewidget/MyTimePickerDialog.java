/*
 * Behaves as TimePickerDialog except when stopped.
 */
package com.solrivex.definewidget;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * TimePickerDialog that does not report the time again when it is stopped.
 */
public class MyTimePickerDialog extends TimePickerDialog {

	public MyTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}

	/**
	 * The empty override leaves out the base onStop, so stopping calls nothing.
	 */
	@Override
	protected void onStop() {
	}

}
