/*
 * Retry control of the passenger list: a tap calls loadPassengers on the list activity again.
 */
package com.na517.flight;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final PassengerListActivity activity;

	RetryClickListener(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onClick(View view) {
		activity.loadPassengers();
	}
}
