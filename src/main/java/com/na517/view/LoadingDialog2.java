/*
 * Loading dialog with a hint text and an animated icon. The constructor only stores the hint and
 * context, and all views are looked up by resource name in onCreate, so the hint is applied once
 * the layout exists.
 */
package com.na517.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.util.Na517Resource;

public final class LoadingDialog2 extends Dialog {
	/**
	 * Default text, replaced by the hint argument on every construction.
	 */
	private String message = "正在获取数据";
	private TextView hintText;
	ImageView loadingIcon;
	Animation spinAnimation;
	private Context context;

	public LoadingDialog2(Context context, int theme, String hint) {
		super(context, theme);
		this.message = hint;
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(Na517Resource.getIdByName(context, "layout",
				"progress_dialog"));
		// Touches outside the dialog do not dismiss it.
		this.setCanceledOnTouchOutside(false);
		hintText = (TextView) this.findViewById(Na517Resource.getIdByName(
				this.context, "id", "hint_tv"));
		hintText.setText(this.message);
		spinAnimation = AnimationUtils.loadAnimation(context,
				Na517Resource.getIdByName(context, "anim", "loading"));
		loadingIcon = (ImageView) findViewById(Na517Resource.getIdByName(
				context, "id", "view_loading"));
		LinearInterpolator linearinterpolator = new LinearInterpolator();
		// A linear interpolator keeps the animation's rate constant instead of easing.
		spinAnimation.setInterpolator(linearinterpolator);
		if (spinAnimation != null) {
			// Clearing first drops any animation already attached to the icon before the new one
			// starts.
			loadingIcon.clearAnimation();
			loadingIcon.startAnimation(spinAnimation);
		}
	}
}
