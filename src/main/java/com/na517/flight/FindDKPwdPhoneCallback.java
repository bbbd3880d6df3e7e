/*
 * Handles the request that fetches the phone number for password recovery. On success it stores
 * the "Phone" value on the screen and shows it. On a network error or any parsing failure it
 * reports the problem and closes the screen.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class FindDKPwdPhoneCallback implements NetCallback {

	final FindDKPwdActivity activity;

	FindDKPwdPhoneCallback(FindDKPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		Na517Resource.getIdByName(activity.activity, "string", "loading");
	}

	@Override
	public final void onError(NAError error) {
		NetworkManager.cancelRequests();
		ToastUtils.showToast(activity.activity, error.message);
		activity.finish();
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject object = JSON.parseObject(result);
			NetworkManager.cancelRequests();
			activity.phone = object.getString("Phone");
			activity.showPhone();
		} catch (Exception e) {
			// Malformed JSON or a missing object ends here: the exception is reported and the
			// screen closes, as it does on a network error.
			TotalUsaAgent.onException(activity.activity, e);
			e.printStackTrace();
			activity.finish();
		}
	}

}
