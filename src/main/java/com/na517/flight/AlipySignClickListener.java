/*
 * Pay button listener that records a usage event and then starts the payment through
 * AlipySignActivity.submitPay.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class AlipySignClickListener implements View.OnClickListener {

	final AlipySignActivity activity;
	
	AlipySignClickListener(AlipySignActivity context) {
		this.activity = context;
	}
	
	@Override
	public void onClick(View v) {
		// Logs event 111 before submitting the payment.
		TotalUsaAgent.onClick(activity.activity, "111", null);
		activity.submitPay();
	}
}
