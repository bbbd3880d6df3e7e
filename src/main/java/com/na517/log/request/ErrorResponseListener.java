/*
 * Handles a failed upload request: it logs the Volley error and the JSON text that was posted,
 * then reports failure to the callback if one was given.
 */
package com.na517.log.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.na517.log.util.Logger2;

final class ErrorResponseListener implements Response.ErrorListener {

	private final String requestData;

	private final RequestCallback callback;

	ErrorResponseListener(String postData, RequestCallback callBack) {
		this.requestData = postData;
		this.callback = callBack;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		Logger2.error("Request", "onErrorResponse:" + error.getMessage());
		Logger2.warn("Request", "data:" + this.requestData);
		if (callback != null) {
			callback.onFailure();
		}
	}
}
