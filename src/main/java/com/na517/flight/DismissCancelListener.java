/*
 * Cancel button of the delete-passenger confirmation; it only dismisses the dialog, so the
 * passenger row and lists stay as they were.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class DismissCancelListener implements DialogInterface.OnClickListener {
	
	final DeletePassengerClickListener owner;
	
	DismissCancelListener(DeletePassengerClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
