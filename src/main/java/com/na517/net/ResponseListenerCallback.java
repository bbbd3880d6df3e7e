/*
 * Adapts a NetCallback to NetworkManager.OnResponseListener so that the listener always receives a
 * non-null JSONObject. On success it gets the parsed body; on error it gets an object holding only
 * "Message".
 */
package com.na517.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 把NetCallback的结果转给NetworkManager.OnResponseListener
 */
final class ResponseListenerCallback implements NetCallback {

	private final NetworkManager.OnResponseListener listener;

	ResponseListenerCallback(NetworkManager.OnResponseListener listener) {
		this.listener = listener;
	}

	/**
	 * Left empty because the listener has no start event to forward.
	 */
	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(String result) {
		JSONObject msgObj;
		// Unparseable text is treated like an empty body instead of raising, so a malformed
		// response still reports success with an empty object.
		try {
			msgObj = JSON.parseObject(result);
		} catch (Exception e) {
			msgObj = null;
		}
		if (msgObj == null) {
			msgObj = new JSONObject();
		}
		listener.onResponse(true, msgObj);
	}

	@Override
	public void onError(NAError error) {
		JSONObject msgObj = new JSONObject();
		msgObj.put("Message", error == null ? null : error.message);
		listener.onResponse(false, msgObj);
	}
}
