/*
 * Callback for a request on the account-confirmation screen. It shows a loading message and maps
 * error codes to toasts. On Result 0 it opens WithholdingSettingActivity with the activity's
 * accountBundle and closes; any other Result toasts that the account deletion failed and asks the
 * user to contact support.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class SureAccountNetCallback implements NetCallback {
    final SureAccountActivity activity;
    
    SureAccountNetCallback(SureAccountActivity activity) {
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
        // Codes 66 and 67 get their own empty-data messages only because they are tested before
        // the general above-63 branch. 9999 is tested first, and 63 or below uses
        // NetErrorMessages.
        if (error.code == 9999) {
			ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "flight_net_error_string"));
		} else if (error.code == 66) {
			ToastUtils.showToast(activity.activity, "手机绑定信息为空");
		} else if (error.code == 67) {
			ToastUtils.showToast(activity.activity, "账号信息为空");
		} else if (error.code > 63) {
		    ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "pay_verify_fail"));
		} else {
		    ToastUtils.showToast(activity.activity, NetErrorMessages.getErrorMessage(activity.activity, error.code));
		}
	}

	@Override
	public final void onSuccess(String result) {
	    
        NetworkManager.cancelRequests();
        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSON.parseObject(result);
        
        if (object.getInteger("Result") == 0) {
            activity.openActivity(WithholdingSettingActivity.class, activity.accountBundle);
            activity.finish();
        } else {
            DialogUtils.showToast(activity.activity, "账号删除失败,请联系客服");
        }
	}
	
}
