/*
 * Dialog choice handler that passes the tapped item's index straight to
 * AddUpdatePassengerActivity.setPassengerType and then dismisses the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * Applies the chosen passenger type and closes the dialog.
 */
final class PassengerTypeChoiceListener implements DialogInterface.OnClickListener {

	final AddUpdatePassengerActivity activity;

	PassengerTypeChoiceListener(AddUpdatePassengerActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AddUpdatePassengerActivity.setPassengerType(activity, which);
		// The dialog is dismissed only after the type is applied, so every choice closes it.
		dialog.dismiss();
	}
}
