package com.na517.flight;

import android.content.Intent;
import android.view.View;

final class DatePickerConfirmListener implements View.OnClickListener {

	final DatePickerActivity activity;

	DatePickerConfirmListener(DatePickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();

		intent.putExtra("year", activity.datePicker.getYear() + "");
		// DatePicker months are zero-based, so the month passed back runs from 0 to 11.
		intent.putExtra("month", activity.datePicker.getMonth() + "");
		intent.putExtra("day", activity.datePicker.getDayOfMonth() + "");

		// The caller matches request code 1000 and reads RESULT_OK; all three values are sent as strings.
		activity.setResult(android.app.Activity.RESULT_OK, intent);
		activity.finish();

	}
}
