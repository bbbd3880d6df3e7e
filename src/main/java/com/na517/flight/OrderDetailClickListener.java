package com.na517.flight;

import android.view.View;

/**
 * Any click asks for the current state of the order.
 */
final class OrderDetailClickListener implements android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailClickListener(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.startNotifyPassenger();
	}
}
