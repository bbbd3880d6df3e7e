/*
 * Click handler that forwards every tap to AddUpdatePassengerActivity.pickContact, passing along
 * the activity it was built with.
 */
package com.na517.flight;

import android.view.View;

/**
 * Opens the phone book to fill in the passenger's phone number.
 */
final class ContactClickListener implements View.OnClickListener {

	final AddUpdatePassengerActivity activity;

	ContactClickListener(AddUpdatePassengerActivity context) {
		activity = context;
	}

	@Override
	public final void onClick(View v) {
		AddUpdatePassengerActivity.pickContact(activity);
	}
}
