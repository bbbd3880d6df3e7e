/*
 * Applies order states from the server to the locally saved order list. Each saved order whose id
 * equals a returned oId takes that oState. The saved list is then replaced and reloaded on screen.
 * Every path, including error, blank reply, empty state list and exception, ends by clearing the
 * requesting status.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderStateInfo;
import com.na517.model.response.OrderStatesResult;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;

import java.util.ArrayList;

final class OrderStateCallback implements NetCallback {
	final OrderListActivity activity;

	OrderStateCallback(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onError(NAError mError) {
		OrderListActivity.clearRequestingStatus(activity);
		LogUtils.e("OrderListActivity", "sendOrderState error " + mError.code);
	}

	@Override
	public final void onSuccess(String orderResult) {
		// A blank reply, or one with no states, only clears the requesting status.
		if (!StringUtils2.isBlank(orderResult)) {
			try {
				OrderStatesResult result = JSON.parseObject(orderResult,
						OrderStatesResult.class);
				if (result != null && result.listOrderState != null && result.listOrderState.size() > 0) {
					ArrayList<OrderStateInfo> orderStates = result.listOrderState;
					ArrayList<OrderBaseInfoParam> orders = ConfigUtils
							.getLocalOrderList(activity.activity);
					// Every saved order is compared with every returned state, so when an id
					// appears twice the later state wins; for example, saved ids A and B with
					// states (B, 2) give B status 2 and leave A unchanged.
					for (OrderBaseInfoParam baseParam : orders) {
						for (int j = 0; j < orderStates.size(); j++) {
							OrderStateInfo orderState = orderStates.get(j);
							if (baseParam.id.equals(orderState.oId)) {
								baseParam.orderStatus = orderState.oState;
							}
						}
					}

					// Clearing and then adding rewrites the stored list with the updated statuses,
					// and loadLocalOrders runs afterwards so the screen reads the new copy.
					ConfigUtils.clearLocalOrderList(activity.activity);
					ConfigUtils.addLocalOrderList(activity.activity, orders);
					OrderListActivity.loadLocalOrders(activity);

					OrderListActivity.clearRequestingStatus(activity);
				} else {
					OrderListActivity.clearRequestingStatus(activity);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				OrderListActivity.clearRequestingStatus(activity);
				TotalUsaAgent.onException(activity.activity, ex);
			}
		} else {
			OrderListActivity.clearRequestingStatus(activity);
		}
	}
}
