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

		// Result code 1000 is what the caller checks for; all three values are sent as strings.
		activity.setResult(1000, intent);
		activity.finish();

	}
}
