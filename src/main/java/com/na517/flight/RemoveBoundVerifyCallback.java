/*
 * Handles the verification reply for removing a binding. Result 1 opens the tip screen with
 * callbackNum 1 and the PayAccount value as AgentAccount, confirms with a toast and closes this
 * screen. Any other value shows ErrMsg and keeps the screen open. A network error closes the
 * screen, and a parsing failure shows a retry message.
 */
package com.na517.flight;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class RemoveBoundVerifyCallback implements NetCallback {

	final FindDKPwdActivity activity;

	RemoveBoundVerifyCallback(FindDKPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string", "loading"));
	}

	@Override
	public final void onError(NAError error) {
		NetworkManager.cancelRequests();
		activity.finish();
	}

	@Override
	public final void onSuccess(String result) {
		try {
			JSONObject object = JSON.parseObject(result);
			if (1 == object.getIntValue("Result")) {
				Bundle bundle = new Bundle();
				bundle.putInt("callbackNum", 1);
				bundle.putString("AgentAccount", object.getString("PayAccount"));
				activity.openActivity(RemoveBoundTipActivity.class, bundle);
				ToastUtils.showToast(activity.activity, "验证成功");
				activity.finish();
			} else {
				ToastUtils.showToast(activity.activity, object.getString("ErrMsg"));
			}
			// Pending requests are cancelled after either branch, but not when an exception jumps
			// to the catch.
			NetworkManager.cancelRequests();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtils.showToast(activity.activity, "验证失败,请稍后重试.");
		}

	}
}
