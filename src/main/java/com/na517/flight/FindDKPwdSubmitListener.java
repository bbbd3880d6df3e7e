/*
 * On a click, reports click event "187" through TotalUsaAgent and asks the password screen to
 * verify the entered code.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FindDKPwdSubmitListener implements View.OnClickListener {

	final FindDKPwdActivity activity;

	FindDKPwdSubmitListener(FindDKPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TotalUsaAgent.onClick(activity.activity, "187", null);
		activity.verifyCode();
	}
}
