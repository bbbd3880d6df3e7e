/*
 * Receives network callbacks for the add/update passenger screen and keeps a reference to that
 * activity; all three handler bodies are empty, so start, error and success change nothing.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;

final class AddUpdatePassengerCallback implements NetCallback {
	final AddUpdatePassengerActivity activity;

	AddUpdatePassengerCallback(AddUpdatePassengerActivity addUpdatePassengerActivity) {
		activity = addUpdatePassengerActivity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onError(NAError mError) {
	}

	@Override
	public final void onSuccess(String result) {

	}
}
