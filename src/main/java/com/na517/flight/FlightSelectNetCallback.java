/*
 * Relays the new seat-class request of FlightSelectActivity: a loading dialog on start, cancelled
 * requests and the activity's error display on failure, and onNewSeatClassLoaded on success.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;

final class FlightSelectNetCallback implements NetCallback {

	final FlightSelectActivity activity;

	FlightSelectNetCallback(final FlightSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string", "loading_data"));
	}

	@Override
	public final void onError(final NAError error) {
		// Pending requests are cancelled before the error is shown.
		NetworkManager.cancelRequests();
		FlightSelectActivity.showLoadError(activity, error);
	}

	@Override
	public final void onSuccess(final String response) {
		try {
			FlightSelectActivity.onNewSeatClassLoaded(activity, response);
		} catch (Exception exception) {
			TotalUsaAgent.onException(activity.activity, exception);
			exception.printStackTrace();
		}
	}
}
