/*
 * Handles a confirm click by handing the activity's rules back to the caller under the "ruels"
 * extra with RESULT_OK, then finishing the activity so that result is delivered.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 点击后返回规则数据并关闭页面.<br>
 */
final class BackMealConfirmListener2 implements View.OnClickListener {
	final BackMealActivity activity;

	BackMealConfirmListener2(final BackMealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		Intent intent = new Intent();
		// Stops the parent view from intercepting the rest of this touch gesture while the page
		// closes.
		view.getParent().requestDisallowInterceptTouchEvent(true);
		intent.putExtra("ruels", activity.rules);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();

	}
}
