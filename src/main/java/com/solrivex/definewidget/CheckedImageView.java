/*
 * Gives an ImageView a checked flag that feeds the drawable state, so a selector with
 * state_checked picks its picture from this flag. The flag changes only through setChecked or
 * toggle, and only a real change redraws.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * ImageView with a checked state, so a state_checked selector switches its picture.
 */
public class CheckedImageView extends ImageView implements Checkable {

	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

	private boolean mChecked;

	public CheckedImageView(Context context) {
		super(context);
	}

	public CheckedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is asked for so that mergeDrawableStates has room for state_checked.
		// Without it, merging the state into the array from super would overflow.
		int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void setChecked(boolean checked) {
		// The state is refreshed only on a real change, so setting the same value twice does no
		// work.
		if (mChecked != checked) {
			mChecked = checked;
			refreshDrawableState();
		}
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

}
