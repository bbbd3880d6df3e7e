/*
 * Switches the order list to type 1 when another tab is active; a click while type 1 is already
 * shown does nothing.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class OrderListFirstTabClickListener implements
		android.view.View.OnClickListener {
	final OrderListActivity activity;

	OrderListFirstTabClickListener(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}

	@Override
	public final void onClick(View v) {

		if (activity.orderType != 1) {
			// 如果点击了同一个标签，不做任何事情
			if (activity.needVerify) {
				// 未登录
				TotalUsaAgent.onClick(activity.activity, "9", "no login");
			} else {
				// Only when logged in is the unpaid list emptied and its adapter refreshed before
				// switching, and the event "9" label records which login state applied.
				activity.noPayOrders.clear();
				activity.noPayAdapter.setItems(activity.noPayOrders);
				activity.noPayAdapter.notifyDataSetChanged();
				// 已登录
				TotalUsaAgent.onClick(activity.activity, "9", "logined");
			}
			OrderListActivity.switchOrderType(activity, 1);
		}
	}
}
