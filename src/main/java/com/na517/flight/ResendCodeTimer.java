/*
 * Runs the countdown for the resend-code button. Each second it keeps the button disabled and
 * shows the seconds left. When the countdown ends it restores the send label, clickability and
 * normal background. The caller must call start() to begin.
 */
package com.na517.flight;

import android.os.CountDownTimer;

import com.na517.util.Na517Resource;

final class ResendCodeTimer extends CountDownTimer {

	final FindDKPwdActivity activity;

	/**
	 * 100 s countdown
	 */
	public ResendCodeTimer(FindDKPwdActivity activity) {
		super(100000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		activity.getNumberButton.setText("发送验证码");
		activity.getNumberButton.setClickable(true);
		activity.getNumberButton.setBackgroundResource(Na517Resource.getIdByName(activity.activity, "drawable", "home_opinion_selector"));
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		activity.getNumberButton.setClickable(false);

		activity.getNumberButton
				.setBackgroundResource(Na517Resource.getIdByName(activity.activity, "drawable", "btn_cutdown_solid_normal"));
		// Integer division truncates, so 57300 ms left shows "57秒后重发".
		activity.getNumberButton.setText(millisUntilFinished / 1000 + "秒后重发");
	}
}
