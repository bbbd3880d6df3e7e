/*
 * Loads insurance products before order creation in FlightSelectActivity. In every outcome the
 * shared Na517App.insuranceList is cleared, refilled only on a successful reply, and
 * startCreateOrder then continues with the flight at clickedPosition, so a failed request still
 * goes on to the order with no insurance choices.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;

final class InsuranceRequestCallback implements NetCallback {

	final FlightSelectActivity activity;

	InsuranceRequestCallback(final FlightSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string", "loading"));
	}

	@Override
	public final void onError(final NAError error) {
		Na517App.insuranceList.clear();
		NetworkManager.cancelRequests();

		FlightSelectActivity.startCreateOrder(activity, activity.clickedPosition);
		LogUtils.i("HY", "请求保险错误");
	}

	@Override
	public final void onSuccess(final String jsonString) {
		NetworkManager.cancelRequests();
		JSONObject json = JSON.parseObject(jsonString);
		// 先清空
		Na517App.insuranceList.clear();
		// Only Result 1 fills the list from InsuranceList; any other value goes on to the order
		// with the list left empty.
		int resultCode = json.getIntValue("Result");
		if (1 == resultCode) {
			// 解析json的data
			String data = json.getString("InsuranceList");
			LogUtils.i("HY", "data:" + data);
			InsuranceUtils.addInsurances(data);
		}

		FlightSelectActivity.startCreateOrder(activity, activity.clickedPosition);
	}
}
