/*
 * Switches the order list to type 2 when another tab is active; a click while type 2 is already
 * shown does nothing.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class OrderListSecondTabClickListener implements View.OnClickListener {
	final OrderListActivity activity;

	OrderListSecondTabClickListener(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.orderType != 2) {
			// 如果点击了同一个标签，不做任何事情
			if (activity.needVerify) {
				// 未登录
				TotalUsaAgent.onClick(activity.activity, "10", "no login");
			} else {
				// Only when logged in is the paid list emptied and its adapter refreshed before
				// switching, and the event "10" label records which login state applied.
				activity.payedOrders.clear();
				activity.payedAdapter.setItems(activity.payedOrders);
				activity.payedAdapter.notifyDataSetChanged();
				// 已登录
				TotalUsaAgent.onClick(activity.activity, "10", "logined");
			}
			OrderListActivity.switchOrderType(activity, 2);
		}
	}
}
