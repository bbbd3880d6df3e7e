/*
 * Handles the order detail request for the detail screen. Start shows a loading progress message,
 * and error shows a toast chosen by error code. Success parses the reply into OrderInfoData,
 * stores it on the activity, binds it and then loads the meal-return rules. The error and success
 * paths call NetworkManager.cancelRequests on both their normal and exception routes.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.response.OrderInfoData;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class OrderDetailCallback implements NetCallback {
	final OrderDetailActivity activity;

	OrderDetailCallback(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string",
				"order_detail_loading"));
	}

	@Override
	public final void onError(NAError mError) {
		// Code 57 gets the create-order message and other codes the order-list message; if showing
		// the toast throws, the catch cancels requests again and falls back to the create-order
		// message.
		try {
			LogUtils.e("OrderDetailActivity", mError.code + "");
			NetworkManager.cancelRequests();

			if (mError.code == 57) {
				ToastUtils.showToastResource(activity.activity,
						Na517Resource.getIdByName(activity.activity, "string", "create_order_refer_error"));
			} else {
				ToastUtils.showToastResource(activity.activity,
						Na517Resource.getIdByName(activity.activity, "string", "order_list_refer_error"));
			}
		} catch (Exception e) {
			NetworkManager.cancelRequests();
			e.printStackTrace();
			ToastUtils.showToastResource(activity.activity,
					Na517Resource.getIdByName(activity.activity, "string", "create_order_refer_error"));
		}
	}

	@Override
	public final void onSuccess(String orderResult) {
		LogUtils.e("OrderDetailActivity", "getOrderDetailRequest result="
				+ orderResult);

		try {
			OrderInfoData oResult = JSON.parseObject(orderResult,
					OrderInfoData.class);
			// All five checks must pass; a reply missing any one part, for example listVoyage, is
			// handled like an unreadable one and shows the error toast without changing the
			// screen.
			if (oResult != null && oResult.orderBase != null
					&& oResult.contact != null && oResult.listPassengers != null
					&& oResult.listVoyage != null) {

				activity.orderInfoData = oResult;
				activity.orderInfoData.orderBase = oResult.orderBase;
				// Binding runs before the rules request, so the rules load only after the detail
				// is on screen.
				activity.bindOrderDetail();
				activity.loadBackMealRules();
			} else {
				LogUtils.e("OrderDetailActivity",
						"getOrderDetailRequest oResult error");
				ToastUtils.showToastResource(activity.activity,
						Na517Resource.getIdByName(activity.activity, "string", "create_order_refer_error"));
			}
			NetworkManager.cancelRequests();
		} catch (Exception ex) {
			TotalUsaAgent.onException(activity.activity, ex);
			ex.printStackTrace();
			NetworkManager.cancelRequests();
			ToastUtils.showToastResource(activity.activity,
					Na517Resource.getIdByName(activity.activity, "string", "create_order_refer_error"));
		}
	}
}
