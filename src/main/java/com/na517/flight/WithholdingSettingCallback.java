/*
 * Network callback for WithholdingSettingActivity. When Result is 0, it adds the returned SignUrl,
 * the trimmed account input and ActualPayMoney to the launching extras, opens the signing screen
 * chosen by payType and finishes. Otherwise it toasts ErrorMsg and stays.
 */
package com.na517.flight;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class WithholdingSettingCallback implements NetCallback {

	final WithholdingSettingActivity activity;
	
	WithholdingSettingCallback(WithholdingSettingActivity context) {
		this.activity = context;
	}
	
	@Override
	public void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string","loading"));
	}

	@Override
	public void onError(NAError error) {
		NetworkManager.cancelRequests();
		// Codes 66 and 67 are checked before the > 63 range. For example, 70 shows pay_verify_fail
		// and 12 is looked up in NetErrorMessages.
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
		JSONObject signUrlJSON = JSON.parseObject(content);
		
		if (signUrlJSON.getInteger("Result").intValue() == 0) {
			Bundle bundle = activity.getIntent().getExtras();
			
			String signUrl = signUrlJSON.getString("SignUrl");
			
			bundle.putString("SignUrl", signUrl);
			// The trimmed account is stored under AgentAccount, the key WebSignCallback reads for
			// its failure message.
			String account = activity.accountEdit.getText().toString().trim();
			bundle.putString("AgentAccount", account);
			// ActualPayMoney is read again from the launching extras and stored back under the
			// same key.
			bundle.putString("ActualPayMoney", activity.getIntent().getExtras().getString("ActualPayMoney"));
			// payType 4 leads to WebSignActivity and 5 to TencentUnSignActivity. Any other value
			// opens nothing, but the activity still finishes.
			if (activity.payType == 4) {
				activity.openActivity(WebSignActivity.class, bundle);
			} else if (activity.payType == 5) {
				activity.openActivity(TencentUnSignActivity.class, bundle);
			}
            activity.finish();
		} else {			
			DialogUtils.showToast(activity.activity, signUrlJSON.getString("ErrorMsg"));
		}
		
	}

}
