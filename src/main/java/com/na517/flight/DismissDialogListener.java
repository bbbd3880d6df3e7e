/*
 * Dialog button handler whose click only dismisses the dialog, changing no state on the order
 * screen.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final CreateOrderActivity activity;
	
	DismissDialogListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
