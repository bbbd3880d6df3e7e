/*
 * Network callback for WebSignActivity. onStart shows progress and onError toasts by error code.
 * onSuccess either opens the next screen with the activity's extras or shows an alert whose OK
 * button, through WebSignRetryListener, reloads the signing page.
 */
package com.na517.flight;

import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class WebSignCallback implements NetCallback {

	final WebSignActivity activity;
	
	WebSignCallback(WebSignActivity context) {
		activity = context;
	}
	
	@Override
	public void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string","loading"));	
	}

	@Override
	public void onError(NAError error) {
		NetworkManager.cancelRequests();
		// The specific codes 66 and 67 must stay ahead of the > 63 range. Code 9999 uses the
		// network error string, and 63 or lower comes from NetErrorMessages.
		if (error.code == 9999) {
			ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "flight_net_error_string"));
		}else if(error.code == 66){
			ToastUtils.showToast(activity.activity, "手机绑定信息为空");
		}else if(error.code == 67){
			ToastUtils.showToast(activity.activity, "账号信息为空");
		}else if(error.code > 63){
			ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "pay_verify_fail"));
		}else{
			ToastUtils.showToast(activity.activity, NetErrorMessages.getErrorMessage(activity.activity, error.code));
		} 
		
	}

	@Override
	public void onSuccess(String content) {
		NetworkManager.cancelRequests();
		JSONObject refundsJSON = JSON.parseObject(content);
		// This reply is compared as the string True rather than as an integer. The activity is not
		// finished here, so it stays beneath the screen it opens.
		if (refundsJSON.getString("Result").equals("True")) {
			// Re-signing after an unbind (callbackNum from RemoveBoundTipActivity) has no order to pay.
			activity.openActivity(activity.extras.getInt("callbackNum", 0) != 0 ? BoundSucceedActivity.class
					: AlipySignActivity.class, activity.extras);
		} else {
			// A missing AgentAccount becomes an empty string, so the tip is never built from null.
			String accountName = activity.extras.getString("AgentAccount");
			if (accountName == null) {
				accountName = "";
			}
			// The account name is substituted into the sign_error_tip resource by getString.
			String s = String.format(activity.getResources().getString(Na517Resource.getIdByName(activity.activity, "string", "sign_error_tip"), accountName));
			
            // The alert has only a positive button. WebSignRetryListener receives this callback so
            // it can reach the activity's webView, signUrl and retry state.
            AlertDialog dialog = new AlertDialog.Builder(activity.activity)
            		.setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("提示")
                    .setPositiveButton(android.R.string.ok, new WebSignRetryListener(WebSignCallback.this))
                    .setMessage(s)
                    .create();
            dialog.show();	
		}
	}
		

}
