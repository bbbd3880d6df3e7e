/*
 * Behaves as DatePickerDialog in every way except stopping.
 */
package com.solrivex.definewidget;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * DatePickerDialog that does not report the date again when it is stopped (older systems called
 * onDateSet from onStop as well as from the button).
 */
public class MyDatepickerDialog extends DatePickerDialog {

	public MyDatepickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}

	/**
	 * The empty body skips the base class's onStop entirely, so stopping the dialog calls no
	 * listener.
	 */
	@Override
	protected void onStop() {
	}

}
