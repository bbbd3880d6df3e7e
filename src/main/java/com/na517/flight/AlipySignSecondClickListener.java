/*
 * Button listener on AlipySignActivity that records a usage event and then calls openFindPassword;
 * it holds no state besides that activity.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class AlipySignSecondClickListener implements View.OnClickListener {

	final AlipySignActivity activity;
	
	AlipySignSecondClickListener(AlipySignActivity context) {
		this.activity = context;
	}
	
	@Override
	public void onClick(View v) {
		// Logs event 194 before opening the find-password screen.
		TotalUsaAgent.onClick(activity.activity, "194", null);
		activity.openFindPassword();
	}
}
