/*
 * Reacts to a broadcast reporting a passenger update: on failure it toasts an error, on success it
 * reloads passengers in the background when the count is non-zero, and either way stops the
 * right-button animation.
 */
package com.na517.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.na517.util.ToastUtils;

final class PassengerUpdateReceiver extends BroadcastReceiver {
    final PassengerListActivity activity;
    
    PassengerUpdateReceiver(PassengerListActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onReceive(Context context, Intent intent) {

		// A missing count extra reads as 0 and a missing success flag reads as failure.
		int passengerSize = intent.getIntExtra("updatePassengerSize", 0);
		boolean resultStatus = intent.getBooleanExtra("success", false);
		if (!resultStatus) {
		    ToastUtils.showToast(activity.activity, "更新常旅客失败，请重试");
		    activity.stopRightButtonAnimation();
		} else {
			// A count of 0 skips starting PassengerLoadThread, so the current list is kept.
			if (passengerSize != 0) {
				new PassengerLoadThread(activity).start();
			}
			activity.stopRightButtonAnimation();
		    ToastUtils.showToast(activity.activity, "更新常旅客成功");
		}
	}
	
}
