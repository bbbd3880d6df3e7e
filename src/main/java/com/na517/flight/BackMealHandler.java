package com.na517.flight;

import android.os.Handler;
import android.os.Message;

final class BackMealHandler extends Handler {

	final BackMealActivity activity;
	
	BackMealHandler(BackMealActivity context) {
		this.activity = context;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only message 1 is handled: it shows the no-network view and stops a late reply from replacing it.
		if (msg.what == 1) {
			activity.showNetError();
			activity.clearFirstLoad();
		}
	}
}
