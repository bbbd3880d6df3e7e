/*
 * Positive button of a delete confirmation dialog: it passes the passenger and index given at
 * construction, unchanged, to PassengerListActivity.submitPassenger.
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.model.Passenger;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final Passenger passenger;
	private final int index;
	final PassengerListActivity activity;

	DeleteConfirmListener(PassengerListActivity parent0, Passenger passenger,
			int index) {
		activity = parent0;
		this.passenger = passenger;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PassengerListActivity.submitPassenger(activity, passenger, index);
	}
}
