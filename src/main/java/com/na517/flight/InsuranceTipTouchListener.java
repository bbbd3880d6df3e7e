/*
 * Opens the insurance details page in WebViewDisplayInfoActivity when the tip view is pressed,
 * then closes the tip screen.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class InsuranceTipTouchListener implements View.OnTouchListener {
	final InsuranceTipActivity activity;

	InsuranceTipTouchListener(final InsuranceTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(final View view, final MotionEvent event) {
		// Only ACTION_DOWN acts and is consumed; other actions return false so the view can handle
		// them.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Intent intent = new Intent(activity, WebViewDisplayInfoActivity.class);
			intent.putExtra("url", "http://app.example/bx/fjbx.html");
			intent.putExtra("open_type", 0);
			activity.startActivity(intent);

			activity.finish();
			return true;
		}
		return false;
	}
}
