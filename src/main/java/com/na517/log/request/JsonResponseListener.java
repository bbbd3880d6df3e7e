/*
 * Interprets the server's JSON reply for an upload request. A success is reported only when field
 * "r" equals 1 and field "d" is non-empty. In that case the text of "d" goes to onSuccess. Every
 * other reply, including a parse error, is reported through onFailure.
 */
package com.na517.log.request;

import com.android.volley.Response;
import com.na517.log.util.Logger2;
import com.na517.log.util.StringUtils2;

import org.json.JSONObject;

final class JsonResponseListener implements Response.Listener {

	private final RequestCallback callback;

	JsonResponseListener(RequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResponse(Object str) {
		JSONObject jObject = (JSONObject) str;
		Logger2.debug("Request", jObject.toString());
		try {

			if (callback != null) {
				if (jObject != null && !StringUtils2.isEmpty(jObject.toString())) {
					// If "r" or "d" is missing, getInt or getString throws, and the catch block
					// below reports failure.
					if (jObject.getInt("r") == 1 && !StringUtils2.isEmpty(jObject.getString("d"))) {
						Logger2.info("Request", "onResponse success：" + jObject.toString());
						callback.onSuccess(jObject.getString("d"));
					} else {
						callback.onFailure();
						if (!StringUtils2.isEmpty(jObject.getString("d"))) {
							Logger2.warn("Request", "Error data:" + jObject.getString("d"));
						}
					}
				} else {
					callback.onFailure();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onFailure();
			}
		}

	}
}
