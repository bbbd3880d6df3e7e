/*
 * Touch and scroll hooks, each returning a boolean; NoOpScrollOverTouchCallback returns false from
 * every one.
 */
package com.na517.view;

import android.view.MotionEvent;

public interface ScrollOverTouchCallback {
	public boolean onTouchDown(MotionEvent motionEvent);

	public boolean onTouchMove(MotionEvent motionEvent);

	public boolean onScrollUp();

	public boolean onScrollDown();
}
