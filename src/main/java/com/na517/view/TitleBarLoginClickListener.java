/*
 * On click, reads the current login state from ConfigUtils and passes it to the TitleBar
 * listener's onLoginStateChanged.
 */
package com.na517.view;

import android.view.View;

import com.na517.util.ConfigUtils;

final class TitleBarLoginClickListener implements View.OnClickListener {
	final TitleBar titleBar;

	TitleBarLoginClickListener(TitleBar tb) {
		titleBar = tb;
	}

	@Override
	public final void onClick(View v) {
		titleBar.mTitleBarClickListener.onLoginStateChanged(ConfigUtils.isUserLogin(titleBar.mContext));
	}
}
