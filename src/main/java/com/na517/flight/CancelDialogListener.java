/*
 * Dialog button handler that only dismisses its dialog; onClick never reads the stored activity
 * reference.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final PassengerListActivity activity;

	CancelDialogListener(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
