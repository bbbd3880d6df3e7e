/*
 * Click handler that forwards every tap to AddUpdatePassengerActivity.showPassengerTypeDialog for
 * the activity given at construction.
 */
package com.na517.flight;

import android.view.View;

/**
 * Opens the passenger-type dialog.
 */
final class PassengerTypeClickListener implements View.OnClickListener {

	final AddUpdatePassengerActivity activity;

	PassengerTypeClickListener(AddUpdatePassengerActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(View v) {
		AddUpdatePassengerActivity.showPassengerTypeDialog(activity);
	}
}
