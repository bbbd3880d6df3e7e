/*
 * Closes the payment result screen and then calls Na517App.finishActivities. Only after that does
 * it report click event "89", using the activity reference still held here.
 */
package com.na517.flight;

import android.view.View;

import com.na517.Na517App;
import com.na517.uas.TotalUsaAgent;

/**
 * 支付结果监听事件
 */
final class PayResultCloseListener implements View.OnClickListener {

	final DkPayResultActivity activity;

	PayResultCloseListener(DkPayResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		Na517App.finishActivities();
		TotalUsaAgent.onClick(activity.activity, "89", null);
	}
}
