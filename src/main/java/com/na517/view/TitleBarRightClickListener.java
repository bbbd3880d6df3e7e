/*
 * Forwards a click to the TitleBar listener's onRight; that listener must already be set.
 */
package com.na517.view;

import android.view.View;

final class TitleBarRightClickListener implements View.OnClickListener {
	final TitleBar titleBar;

	TitleBarRightClickListener(TitleBar tb) {
		titleBar = tb;
	}

	@Override
	public final void onClick(View v) {
		titleBar.mTitleBarClickListener.onRight();
	}
}
