/*
 * Handles the reply to a seat-class refresh for FlightSelectActivity, matching the new-seat-class
 * callback on start and on error but emptying the current seats before loading the reply.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;

final class FlightSelectRefreshCallback implements NetCallback {

	final FlightSelectActivity activity;

	FlightSelectRefreshCallback(final FlightSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string", "loading_data"));
	}

	@Override
	public final void onError(final NAError error) {
		NetworkManager.cancelRequests();
		FlightSelectActivity.showLoadError(activity, error);
	}

	@Override
	public final void onSuccess(final String jsonString) {
		try {
			// Emptied before the reply is passed to onMoreSeatClassLoaded, so seats from before
			// the refresh are gone whatever that method adds.
			activity.seatAdapter.getSeats().clear();
			FlightSelectActivity.onMoreSeatClassLoaded(activity, jsonString);
		} catch (Exception exception) {
			TotalUsaAgent.onException(activity.activity, exception);
		}
	}
}
