/*
 * Closes the insurance tip screen when the attached view is clicked.
 */
package com.na517.flight;

import android.view.View;

final class InsuranceTipCloseListener implements View.OnClickListener {
	final InsuranceTipActivity activity;

	InsuranceTipCloseListener(final InsuranceTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		activity.finish();
	}
}
