/*
 * OK handler of the sign-failure alert. It reloads activity.signUrl, resets retryCount to 0 and
 * hides webButton, so the button reappears only after two more finished loads.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.view.View;

final class WebSignRetryListener implements DialogInterface.OnClickListener {

	final WebSignCallback callback;
	
	WebSignRetryListener(WebSignCallback callback) {
		this.callback = callback;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		callback.activity.webView.loadUrl(callback.activity.signUrl);
		callback.activity.retryCount = 0;
		callback.activity.webButton.setVisibility(View.GONE);
		dialog.dismiss();
	}

}
