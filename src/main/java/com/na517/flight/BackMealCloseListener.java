/*
 * Forwards every click straight to the owning activity's insurance-product request; the listener
 * itself keeps no state.
 */
package com.na517.flight;

import android.view.View;

/**
 * 点击事件交由页面处理.<br>
 */

final class BackMealCloseListener implements View.OnClickListener {
	final BackMealActivity activity;

	BackMealCloseListener(final BackMealActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.requestInsuranceProduct();
	}
}
