/*
 * Opens the ApplyBackMeal screen from the order detail screen on any click, then reports the click
 * to TotalUsaAgent under event id "204".
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class ApplyBackMealClickListener implements
		android.view.View.OnClickListener {
	final OrderDetailActivity activity;

	ApplyBackMealClickListener(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ApplyBackMeal.class);
		activity.startActivity(intent);

		TotalUsaAgent.onClick(activity.activity, "204", null);
	}
}
