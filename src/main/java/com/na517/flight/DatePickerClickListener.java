/*
 * Listener that opens DatePickerActivity for a result with request code 1000, but only when idType
 * is 7; for any other type the tap does nothing.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

final class DatePickerClickListener implements View.OnClickListener {

    final AddUpdatePassengerActivity activity;
	
	DatePickerClickListener(AddUpdatePassengerActivity context) {
		this.activity = context;
	}
	
	/**
	 * 点击事件
	 */
	public final void onClick(View v) {
		
		// idType 7 is the value UserTypeDialogListener sets for list position 5.
		if (activity.idType == 7) {
			Intent intent = new Intent();
			intent.setClass(activity, DatePickerActivity.class);
			activity.startActivityForResult(intent, 1000); // 去选择时间，选择完回来处理
		}
    }
}
