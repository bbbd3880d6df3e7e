/*
 * Network callback for TencentUnSignActivity. It shows progress on start and the shared error-code
 * toasts on failure. When Result is True, it forwards the activity's extras to AlipySignActivity
 * and closes itself; otherwise it asks the user to sign again.
 */
package com.na517.flight;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class TencentUnSignCallback implements NetCallback {

	final TencentUnSignActivity activity;
	
	TencentUnSignCallback(TencentUnSignActivity context) {
		this.activity = context;
	}
	
	@Override
	public void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity, "string","loading"));	
	}
	
	@Override
	public void onError(NAError error) {
		NetworkManager.cancelRequests();
		// Codes 66 and 67 are matched before the > 63 range, so they keep their specific messages.
		// Codes 64 to 65 and 68 upward show pay_verify_fail, and 63 or lower is looked up in
		// NetErrorMessages.
		if (error.code == 9999) {
			ToastUtils.showToastResource(activity,Na517Resource.getIdByName(activity, "string", "flight_net_error_string"));
		}else if(error.code == 66){
			ToastUtils.showToast(activity, "手机绑定信息为空");
		}else if(error.code == 67){
			ToastUtils.showToast(activity, "账号信息为空");
		}else if(error.code > 63){
			ToastUtils.showToastResource(activity, Na517Resource.getIdByName(activity, "string", "pay_verify_fail"));
		}else{
			ToastUtils.showToast(activity, NetErrorMessages.getErrorMessage(activity, error.code));
		} 
	}
	
	@Override
	public void onSuccess(String content) {
		
		NetworkManager.cancelRequests();
		com.alibaba.fastjson.JSONObject signJSON = JSON.parseObject(content); 
		// Result is compared as the exact, case-sensitive string True, so a value such as true or
		// False counts as failure.
		String ret = signJSON.getString("Result");
		//签约成功后进入签约支付页面
    	if (ret.equals("True")) {
    		
    		Intent intent = new Intent();
        	intent.putExtras(activity.extras);
    		intent.setClass(activity, AlipySignActivity.class);
			activity.startActivity(intent);
			activity.finish();
       
        } else {
        	DialogUtils.showToast(activity, "签约不成功，请重新签约！");
        }
		
	}
	
}
