/*
 * On a click, reports click event "186" through TotalUsaAgent and then asks the password screen to
 * send a verification code.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FindDKPwdCaptchaListener implements View.OnClickListener {

	final FindDKPwdActivity activity;

	FindDKPwdCaptchaListener(FindDKPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		TotalUsaAgent.onClick(activity.activity, "186", null);
		activity.sendCode();
	}
}
