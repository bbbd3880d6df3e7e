/*
 * On a click, logs event "76" and starts pay confirmation on the order detail screen; an Exception
 * from either call is reported to TotalUsaAgent and printed instead of leaving the click handler.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class OrderDetailActionClickListener implements
		android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailActionClickListener(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public final void onClick(View v) {
		try {
			TotalUsaAgent.onClick(activity.activity, "76", null);
			activity.startPayConfirm();
		} catch (Exception ex) {
			TotalUsaAgent.onException(activity.activity, ex);
			ex.printStackTrace();
		}
	}
}
