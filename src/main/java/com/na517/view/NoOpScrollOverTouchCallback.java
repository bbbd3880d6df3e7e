/*
 * ScrollOverTouchCallback whose four methods all return false without acting; the stored
 * ScrollOverListView is never read by any of them.
 */
package com.na517.view;

import android.view.MotionEvent;

final class NoOpScrollOverTouchCallback implements ScrollOverTouchCallback {
	final ScrollOverListView scrollView;

	NoOpScrollOverTouchCallback(ScrollOverListView listView) {
		this.scrollView = listView;
	}

	@Override
	public final boolean onTouchDown(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public final boolean onTouchMove(MotionEvent motionEvent) {
		return false;
	}

	@Override
	public final boolean onScrollUp() {
		return false;
	}

	@Override
	public final boolean onScrollDown() {
		return false;
	}
}
