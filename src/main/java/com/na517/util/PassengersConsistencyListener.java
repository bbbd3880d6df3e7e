/*
 * Final callback of the passenger sync. It sets PassengersService.syncSuccess from the server's
 * answer and always calls finishUpdate afterwards: on a network error, on a parse failure and on
 * success.
 */
package com.na517.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;

/**
 * Last sync step: the server answers whether its travellers' modify times match the local ones
 * ("IsConsistent" 1); the result is broadcast by finishUpdate.
 */
final class PassengersConsistencyListener implements NetCallback {

	final PassengersService service;

	PassengersConsistencyListener(PassengersService service) {
		this.service = service;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onError(NAError error) {
		// A network error ends the sync as failed; nothing here retries it.
		service.syncSuccess = false;
		service.finishUpdate();
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject json = JSON.parseObject(result);
			// Only an IsConsistent of exactly 1 counts; a missing key reads as 0 through
			// getIntValue, so the result is false.
			service.syncSuccess = json != null && json.getIntValue("IsConsistent") == 1;
		} catch (Exception e) {
			e.printStackTrace();
			service.syncSuccess = false;
		}
		service.finishUpdate();
	}
}
