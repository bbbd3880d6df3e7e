/*
 * Dialog button that resubmits the booking via submitBookTicket and logs a click event; it does
 * not dismiss the dialog itself.
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.uas.TotalUsaAgent;

final class RetryOrderListener implements DialogInterface.OnClickListener {
	
	final CreateOrderActivity activity;
	
	RetryOrderListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.submitBookTicket();
		TotalUsaAgent.onClick(this.activity.activity, "28", null);
	}
}
