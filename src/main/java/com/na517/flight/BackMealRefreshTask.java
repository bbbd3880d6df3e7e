/*
 * Timer task that checks whether BackMealActivity is still loading and, if so, posts a message
 * with what 1 to the activity's static handler.
 */
package com.na517.flight;

import android.os.Message;
import android.view.View;

import java.util.TimerTask;

final class BackMealRefreshTask extends TimerTask {

	final BackMealActivity activity;
	
	BackMealRefreshTask(BackMealActivity context) {
		this.activity = context;
	}
	
	@Override
	public void run() {
		// The task runs on the Timer's background thread, so it only posts a message.
		// BackMealHandler turns what 1 into the no-network view on its own thread.
		if (activity.loadingView.getVisibility() == View.VISIBLE) {
			Message message = new Message();
			message.what = 1;
			BackMealActivity.handler.sendMessage(message);
		}
	}
}
