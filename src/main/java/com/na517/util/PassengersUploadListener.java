/*
 * Third step of the sync. A successful upload empties pendingPassengers and calls checkConsistency
 * for the final step; an error ends the sync as failed.
 */
package com.na517.util;

import com.na517.net.NAError;
import com.na517.net.NetCallback;

/**
 * After the local changes are uploaded, checks that both sides hold the same travellers.
 */
final class PassengersUploadListener implements NetCallback {

	final PassengersService service;

	PassengersUploadListener(PassengersService service) {
		this.service = service;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onError(NAError error) {
		service.syncSuccess = false;
		service.finishUpdate();
	}

	@Override
	public final void onSuccess(String result) {
		// Clearing only after success keeps the pending changes in place when the upload fails.
		service.pendingPassengers.clear();
		PassengersService.checkConsistency(service);
	}
}
