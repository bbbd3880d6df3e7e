/*
 * Callback for submitting the payment password. Errors cancel requests and are mapped to toasts by
 * code. A success with Result 0 passes payType, the trimmed account input, and this screen's
 * OrderNo and ActualPayMoney extras on to AlipySignActivity, then closes the screen; any other
 * Result shows the server's ErrorMsg.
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

final class SettingPwdNetCallback implements NetCallback {
    final SettingPwdActivity activity;
    
    SettingPwdNetCallback(SettingPwdActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity, "string", "loading"));
	}

	@Override
	public final void onError(NAError error) {
        NetworkManager.cancelRequests();
        // Order matters: 9999 and 67 are tested before the catch-all above 63, so 67 shows the
        // empty-account message rather than pay_verify_fail; e.g. 65 falls to pay_verify_fail and
        // 12 to NetErrorMessages.
        if (error.code == 9999) {
            ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity, "string", "flight_net_error_string"));
        } else if (error.code == 67) {
            ToastUtils.showToast(activity.activity, "账号信息为空");
        } else if (error.code > 63) {
            ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity, "string", "pay_verify_fail"));
        } else {
            ToastUtils.showToast(activity.activity, NetErrorMessages.getErrorMessage(activity.activity, error.code));
        }
	}

	@Override
	public final void onSuccess(String result) {
        NetworkManager.cancelRequests();
        JSONObject object = JSON.parseObject(result);

        if (object.getInteger("Result") == 0) {
            DialogUtils.showToast(activity.activity, "信息已经提交成功");
            Bundle bundle = new Bundle();
            bundle.putInt("payType", activity.payType);
            bundle.putString("AgentAccount", activity.signAccountInput.getText().toString().trim());
            // Requires the launching intent to carry extras, since getExtras returns null when it
            // has none.
            bundle.putString("OrderNo", activity.getIntent().getExtras().getString("OrderNo"));
            bundle.putString("ActualPayMoney", activity.getIntent().getExtras().getString("ActualPayMoney"));
            activity.openActivity(AlipySignActivity.class, bundle);
            activity.finish();
        } else {
            DialogUtils.showToast(activity, JSON.parseObject(result).getString("ErrorMsg")); 
        }
	}
	
}
