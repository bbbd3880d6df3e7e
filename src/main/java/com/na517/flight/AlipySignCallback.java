/*
 * Handles the network reply to a payment submitted from AlipySignActivity. onStart shows the
 * loading progress, and onError and onSuccess both cancel outstanding requests before they react.
 * Only a success whose Result is 0 moves on to DkPayResultActivity and closes the signing screen.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class AlipySignCallback implements NetCallback {

	final AlipySignActivity activity;
	
	AlipySignCallback(AlipySignActivity context) {
		this.activity = context;
	}
	
	@Override
	public void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string","loading"));
	}
	
	@Override
	public void onError(NAError error) {
		NetworkManager.cancelRequests();
		// Codes 66 and 67 are tested before the wider code > 63 check, so they keep their own
		// messages (empty phone binding, empty account). Code 64 or 70 shows pay_verify_fail, and
		// 63 or lower is looked up in NetErrorMessages.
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
		// Result is read as an integer. Any non-zero value keeps the user on this screen and
		// toasts the server's ErrorMsg.
		if (JSON.parseObject(content).getInteger("Result").intValue() == 0) {
			activity.openActivity(DkPayResultActivity.class, null);
			activity.finish();
			
		} else {
			DialogUtils.showToast(activity, JSON.parseObject(content).getString("ErrorMsg"));
		}
	}
}
