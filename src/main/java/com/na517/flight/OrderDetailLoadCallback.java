/*
 * Loads an order's detail from the order list and opens OrderDetailActivity with it when the reply
 * is complete. Start shows a loading progress, and error shows a toast chosen by error code.
 * Success parses OrderInfoData and sets its orderBase to the order passed in. Requests are
 * cancelled once the success handling finishes.
 */
package com.na517.flight;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderInfoData;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class OrderDetailLoadCallback implements NetCallback {
	final OrderListActivity activity;

	private final OrderBaseInfoParam param;

	OrderDetailLoadCallback(OrderListActivity orderListActivity,
			OrderBaseInfoParam orderbase) {
		activity = orderListActivity;
		param = orderbase;
	}

	@Override
	public final void onStart() {

		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string",
				"loading"));
	}

	@Override
	public final void onError(NAError mError) {
		LogUtils.e("OrderListActivity", mError.code + "");
		NetworkManager.cancelRequests();
		// Code 57 shows the contacts-specific message; any other code is turned into text through
		// NetErrorMessages.
		if (mError.code == 57) {
			ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string",
					"order_list_contacts_error"));
		} else {
			String text = NetErrorMessages.getErrorMessage(activity.activity, mError.code);
			ToastUtils.showToast(activity.activity, text);
		}
	}

	@Override
	public final void onSuccess(String orderResult) {
		LogUtils.e("OrderListActivity", "getOrderDetailRequest result="
				+ orderResult);

		try {
			OrderInfoData oResult = JSON
					.parseObject(orderResult, OrderInfoData.class);

			oResult.orderBase = param;
			// An incomplete reply opens nothing and shows no message.
			if (oResult != null && oResult.orderBase != null
					&& oResult.contact != null && oResult.listPassengers != null
					&& oResult.listVoyage != null) {

				Intent intent = new Intent(activity, OrderDetailActivity.class);
				// The whole OrderInfoData goes into the extra under the key "orderinfo", so the
				// receiving screen must read that key.
				intent.putExtra("orderinfo", oResult);
				activity.startActivity(intent);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			TotalUsaAgent.onException(activity.activity, ex);
		}
		// This runs after the open path, the incomplete path and the exception path alike.
		NetworkManager.cancelRequests();
	}
}
