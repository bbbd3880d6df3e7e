/*
 * Forwards a click to the TitleBar listener's onBack; that listener must already be set.
 */
package com.na517.view;

import android.view.View;

final class TitleBarBackClickListener implements View.OnClickListener {
	final TitleBar titleBar;

	TitleBarBackClickListener(TitleBar tb) {
		titleBar = tb;
	}

	@Override
	public final void onClick(View v) {
		titleBar.mTitleBarClickListener.onBack();
	}
}
