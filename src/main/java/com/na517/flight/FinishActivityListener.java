/*
 * Dialog button that dismisses the dialog first and then finishes the order screen, closing it.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	
	final CreateOrderActivity activity;
	
	FinishActivityListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
