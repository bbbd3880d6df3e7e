/*
 * Button listener on ApplyBackMeal that dials the number in the service_tel string resource and
 * records event 205.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils;
import com.na517.util.ToastUtils;

final class ApplyBackMealCallListener implements View.OnClickListener {

	final ApplyBackMeal activity;
	
	ApplyBackMealCallListener(ApplyBackMeal context) {
		this.activity = context;
	}
	
	@Override
	public void onClick(View v) {
		// Any exception from dialing is caught and shown as a toast asking for the call
		// permission. Because the event is recorded after the dial call, a failed dial records
		// nothing.
		try {			
			PhoneUtils.dialPhone(activity.activity, activity.getResources()
					.getString(Na517Resource.getIdByName(activity.activity, "string", "service_tel")));
			TotalUsaAgent.onClick(activity.activity, "205", null);
		} catch (Exception e) {
			ToastUtils.showToast(activity.activity, "拨打电话失败，请设置拨打电话的相关权限");
			e.printStackTrace();
			LogUtils.e("HY", "异常的原因"+e.getMessage());
		}

	}
	
}
