/*
 * Runnable that starts the given AnimationDrawable when run; the stored LoadingView is never read
 * here.
 */
package com.na517.view;

import android.graphics.drawable.AnimationDrawable;

final class LoadingAnimationRunnable implements Runnable {
	final LoadingView loadingView;
	private final AnimationDrawable drawable;

	LoadingAnimationRunnable(LoadingView loadingView,
			AnimationDrawable loadingAnimation) {
		this.loadingView = loadingView;
		this.drawable = loadingAnimation;
	}

	@Override
	public final void run() {
		this.drawable.start();
	}
}
