/*
 * Confirm button on BackMealActivity that returns the activity's rules to the caller under the
 * extra key ruels with RESULT_OK, then closes the screen.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class BackMealConfirmListener implements View.OnClickListener {

	final BackMealActivity activity;
	
	BackMealConfirmListener(BackMealActivity context) {
		this.activity = context;
	}
	
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("ruels", activity.rules);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
