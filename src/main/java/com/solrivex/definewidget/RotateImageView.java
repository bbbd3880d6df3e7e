/*
 * Starts an endless rotation when the view is attached to a window and clears it when detached, so
 * the animation runs only while the view is on screen.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * ImageView that keeps turning round its centre while it is attached (the loading icon).
 */
public class RotateImageView extends ImageView {

	public RotateImageView(Context context) {
		super(context);
	}

	public RotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The pivot is half the view's own width and height, so the image turns about its centre.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn takes 1000 ms, repeats forever, and runs at even speed with the linear
		// interpolator.
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		startAnimation(rotate);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The animation is cleared before super.onDetachedFromWindow, so a detached view keeps no
		// running animation.
		clearAnimation();
		super.onDetachedFromWindow();
	}

}
