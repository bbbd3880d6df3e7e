/*
 * Dialog button that starts FlightSelectActivity from the order screen and then dismisses the
 * dialog, leaving the order screen open beneath it.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;

final class GoFlightSelectListener implements DialogInterface.OnClickListener {
	
	final CreateOrderActivity activity;
	
	GoFlightSelectListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.activity.activity, FlightSelectActivity.class);
		this.activity.startActivity(intent);
		dialog.dismiss();
	}
}
