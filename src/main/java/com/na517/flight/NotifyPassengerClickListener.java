/*
 * Opens the notify-passenger screen with the loaded change detail and notify type 3, then updates
 * the notify state. Until the detail callback has set the detail, clicks do nothing.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

/**
 * 通知乘机人
 */
final class NotifyPassengerClickListener implements View.OnClickListener {

	final FlightChangeDetailActivity activity;

	NotifyPassengerClickListener(FlightChangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.detail != null) {
			final Intent intent = new Intent(activity, NotifyPassengerActivity.class);
			intent.putExtra("detail", activity.detail);
			intent.putExtra("mNotifyType", 3);
			activity.startActivity(intent);
			activity.updateNotifyState();
		}
	}
}
