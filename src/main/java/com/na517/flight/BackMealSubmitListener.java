/*
 * Handles a submit click the same way as the confirm listener: the activity's rules go back under
 * the "ruels" extra with RESULT_OK and the activity finishes.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 点击后返回规则数据并关闭页面.<br>
 */
final class BackMealSubmitListener implements View.OnClickListener {
	final BackMealActivity activity;

	BackMealSubmitListener(BackMealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		view.getParent().requestDisallowInterceptTouchEvent(true);
		intent.putExtra("ruels", activity.rules);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
