/*
 * Reruns the change-detail load through the activity on any click of the view this listener is
 * attached to.
 */
package com.na517.flight;

import android.view.View;

final class FlightChangeDetailActionListener implements View.OnClickListener {

	final FlightChangeDetailActivity activity;

	FlightChangeDetailActionListener(FlightChangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadDetail();
	}
}
