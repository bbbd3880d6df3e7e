/*
 * Handles the code-verification reply. IsSuccess 1 only writes a debug log, and any other value
 * shows ErrMsg unless it is an empty string. A network error closes the screen without a message.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.LogUtils;
import com.na517.util.ToastUtils;

/**
 * 代理人找回密码回调
 */
final class FindDKPwdVerifyCallback implements NetCallback {

	final FindDKPwdActivity activity;

	FindDKPwdVerifyCallback(FindDKPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {

	}

	@Override
	public final void onError(NAError error) {
		NetworkManager.cancelRequests();
		activity.finish();
	}

	@Override
	public final void onSuccess(String result) {
		JSONObject object = JSON.parseObject(result);
		// getIntValue yields 0 for a missing key, so a reply without IsSuccess takes the error
		// branch.
		if (1 == object.getIntValue("IsSuccess") ) {
			LogUtils.d("");
		} else {
			if (!"".equals(object.getString("ErrMsg"))) {
				ToastUtils.showToast(activity.activity, object.getString("ErrMsg"));
			}
		}
	}
}
