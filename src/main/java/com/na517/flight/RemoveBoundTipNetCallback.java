/*
 * Callback for the unsign request. It shows a loading message at start and closes the screen on
 * any error. On success it either forwards SignUrl and PayAccount in the activity's bundle to
 * WebSignActivity or toasts the server's ErrMsg.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class RemoveBoundTipNetCallback implements NetCallback {
    final RemoveBoundTipActivity activity;
    
    RemoveBoundTipNetCallback(RemoveBoundTipActivity activity) {
    	super();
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
        NetworkManager.cancelRequests();
        JSONObject obj = JSON.parseObject(result);
        // getIntValue gives 0 when IsSuccess is missing, so such a reply counts as failure and the
        // screen stays open.
        if (1 == obj.getIntValue("IsSuccess")) {
            activity.bundle.putString("SignUrl", obj.getString("SignUrl"));//代扣款签约url
            activity.bundle.putString("AgentAccount", obj.getString("PayAccount"));
            activity.openActivity(WebSignActivity.class, activity.bundle);
            activity.finish();
        } else {
            ToastUtils.showToast(activity.activity, obj.getString("ErrMsg"));
        }
    }
	
}
