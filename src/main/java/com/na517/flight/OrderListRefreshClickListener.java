/*
 * Retries loading the order list: it sets list state 1 for type 1 or state 4 for any other type,
 * then requests the list again.
 */
package com.na517.flight;

import android.view.View;

final class OrderListRefreshClickListener implements android.view.View.OnClickListener {
	final OrderListActivity activity;

	OrderListRefreshClickListener(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.orderType == 1) {
			activity.setListVisibility(1);
		} else {
			activity.setListVisibility(4);
		}
		OrderListActivity.requestOrderList(activity);
	}
}
