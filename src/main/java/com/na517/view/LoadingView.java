/*
 * Shows an animated loading image. On construction it makes sure the image is an
 * AnimationDrawable, falling back to the banner_loading drawable when the layout supplies none,
 * then hands that animation to a runnable posted to this view.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.na517.util.Na517Resource;

/**
 * This class is to show loading view when application is loading
 *
 */
public class LoadingView extends ImageView {

	private Context context;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		startLoading();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		startLoading();
	}

	private void startLoading() {
        // An AnimationDrawable given in the layout XML is kept; any other or absent drawable is
        // replaced by banner_loading, centered and scaled down to fit.
        if (getDrawable() == null || !(getDrawable() instanceof AnimationDrawable)) {
            setScaleType(ScaleType.CENTER_INSIDE);
            setImageResource(Na517Resource.getIdByName(context,"drawable","banner_loading"));
        }

        AnimationDrawable loadingAnimation = (AnimationDrawable)getDrawable();
        if (loadingAnimation != null) {
            // Posting puts the runnable on the UI thread's message queue instead of running it
            // inside the constructor.
            post(new LoadingAnimationRunnable(this , loadingAnimation));
        }
	}
}
