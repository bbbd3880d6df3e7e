/*
 * Opens a fixed web page in WebViewDisplayInfoActivity from ParseSmsActivity, passing its address
 * under "url" and open_type 1; ParseSmsActivity stays open.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

final class OpenTermsClickListener implements View.OnClickListener {
	final ParseSmsActivity activity;

	OpenTermsClickListener(ParseSmsActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, WebViewDisplayInfoActivity.class);
		intent.putExtra("url", "http://app.ticketing.example/mzsm.html");
		intent.putExtra("open_type", 1);
		activity.startActivity(intent);
	}
}
