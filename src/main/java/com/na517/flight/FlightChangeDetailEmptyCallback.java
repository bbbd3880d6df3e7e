/*
 * Ignores every network callback: start, error and success are all no-ops, so a request given this
 * callback has no visible effect on the screen.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;

final class FlightChangeDetailEmptyCallback implements NetCallback {

	final FlightChangeDetailActivity activity;

	FlightChangeDetailEmptyCallback(FlightChangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onError(NAError error) {

	}

	@Override
	public final void onSuccess(String result) {

	}
}
