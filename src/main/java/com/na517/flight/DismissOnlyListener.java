/*
 * Closes its dialog on click and does nothing else, so the order screen stays exactly as it was.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class DismissOnlyListener implements DialogInterface.OnClickListener {
	
	final CreateOrderActivity activity;
	
	DismissOnlyListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
