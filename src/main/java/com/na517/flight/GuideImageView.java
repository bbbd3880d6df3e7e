/*
 * Draws one guide image over a half-transparent black backdrop and closes its GuideShowActivity on
 * any touch. Every position arrives as a ratio in thousandths of the view size, which the
 * constructor clamps to 0..1000 and onDraw turns into pixels on each draw. The image rectangle
 * takes its left, right and top from those ratios and its bottom from the bitmap's aspect ratio.
 * When either cut ratio is non-zero, onDraw also fills fields for inner and cut bounds from their
 * ratios.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class GuideImageView extends View {

	final GuideShowActivity activity;
	private int imageResId;
	/**
	 * Ratios are in thousandths: 500 means half the view's width or height.
	 */
	private int leftRatio;
	private int rightRatio;
	private int topRatio;
	private int innerLeftRatio;
	private int innerRightRatio;
	private int innerTopRatio;
	private int innerBottomRatio;
	private int cutLeftRatio;
	private int cutRightRatio;
	private int cutTopRatio;
	private int cutBottomRatio;
	private int viewWidth;
	private int viewHeight;
	private int drawLeft;
	private int drawRight;
	private int drawTop;
	private int drawBottom;

	private int cutDrawLeft;
	private int cutDrawRight;
	private int cutDrawTop;
	private int cutDrawBottom;

	public GuideImageView(final GuideShowActivity activity, final Context context, final int imageResId,
			final int leftRatio, final int rightRatio, final int topRatio,
			final int innerLeftRatio, final int innerRightRatio, final int innerTopRatio,
			final int innerBottomRatio,
			final int cutLeftRatio, final int cutRightRatio, final int cutTopRatio,
			final int cutBottomRatio) {
		super(context);

		this.activity = activity;
		this.imageResId = imageResId;

		// Each ratio is clamped to 0..1000 so every edge computed straight from a ratio lies
		// between 0 and the view's width or height; for example 1200 becomes 1000 and -5 becomes
		// 0.
		int leftRatioCheck = leftRatio;

		if (leftRatioCheck > 1000) {
			leftRatioCheck = 1000;
		} else if (leftRatioCheck < 0) {
			leftRatioCheck = 0;
		}

		this.leftRatio = leftRatioCheck;

		int rightRatioCheck = rightRatio;

		if (rightRatioCheck > 1000) {
			rightRatioCheck = 1000;
		} else if (rightRatioCheck < 0) {
			rightRatioCheck = 0;
		}

		this.rightRatio = rightRatioCheck;

		int topRatioCheck = topRatio;

		if (topRatioCheck > 1000) {
			topRatioCheck = 1000;
		} else if (topRatioCheck < 0) {
			topRatioCheck = 0;
		}

		this.topRatio = topRatioCheck;

		int innerLeftRatioCheck = innerLeftRatio;

		if (innerLeftRatioCheck > 1000) {
			innerLeftRatioCheck = 1000;
		} else if (innerLeftRatioCheck < 0) {
			innerLeftRatioCheck = 0;
		}

		this.innerLeftRatio = innerLeftRatioCheck;

		int innerRightRatioCheck = innerRightRatio;

		if (innerRightRatioCheck > 1000) {
			innerRightRatioCheck = 1000;
		} else if (innerRightRatioCheck < 0) {
			innerRightRatioCheck = 0;
		}

		this.innerRightRatio = innerRightRatioCheck;

		int innerTopRatioCheck = innerTopRatio;

		if (innerTopRatioCheck > 1000) {
			innerTopRatioCheck = 1000;
		} else if (innerTopRatioCheck < 0) {
			innerTopRatioCheck = 0;
		}

		this.innerTopRatio = innerTopRatioCheck;

		int innerBottomRatioCheck = innerBottomRatio;

		if (innerBottomRatioCheck > 1000) {
			innerBottomRatioCheck = 1000;
		} else if (innerBottomRatioCheck < 0) {
			innerBottomRatioCheck = 0;
		}

		this.innerBottomRatio = innerBottomRatioCheck;

		int cutLeftRatioCheck = cutLeftRatio;

		if (cutLeftRatioCheck > 1000) {
			cutLeftRatioCheck = 1000;
		} else if (cutLeftRatioCheck < 0) {
			cutLeftRatioCheck = 0;
		}

		this.cutLeftRatio = cutLeftRatioCheck;

		int cutRightRatioCheck = cutRightRatio;

		if (cutRightRatioCheck > 1000) {
			cutRightRatioCheck = 1000;
		} else if (cutRightRatioCheck < 0) {
			cutRightRatioCheck = 0;
		}

		this.cutRightRatio = cutRightRatioCheck;

		int cutTopRatioCheck = cutTopRatio;

		if (cutTopRatioCheck > 1000) {
			cutTopRatioCheck = 1000;
		} else if (cutTopRatioCheck < 0) {
			cutTopRatioCheck = 0;
		}

		this.cutTopRatio = cutTopRatioCheck;

		int cutBottomRatioCheck = cutBottomRatio;

		if (cutBottomRatioCheck > 1000) {
			cutBottomRatioCheck = 1000;
		} else if (cutBottomRatioCheck < 0) {
			cutBottomRatioCheck = 0;
		}

		this.cutBottomRatio = cutBottomRatioCheck;
	}

	@SuppressLint("DrawAllocation")
	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		// Size is read at each draw, so the layout follows the view after a resize.
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();

		// The bitmap is decoded again on every draw.
		Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), imageResId);

		// Color.BLACK masked with 0x80000000 keeps alpha 0x80 with zero colour channels, giving a
		// roughly half-transparent black backdrop.
		canvas.drawColor(Color.BLACK & 0x80000000);

		int imageWidth = imageBitmap.getWidth();

		int imageHeight = imageBitmap.getHeight();

		// Multiplying before dividing keeps precision; on a 1080x1920 view with left 100, right
		// 900 and top 200, the rect spans x 108 to 972 from y 384, and bottom is filled in next.
		Rect imageRect = new Rect(leftRatio * viewWidth / 1000, topRatio * viewHeight / 1000,
				rightRatio * viewWidth / 1000, 0);

		// Bottom keeps the bitmap's aspect: for a 400x300 bitmap and the 864-pixel width above,
		// height is 300*864/400 = 648, so bottom is 384+648 = 1032.
		imageRect.bottom = imageHeight * (imageRect.right - imageRect.left) / imageWidth
				+ imageRect.top;

		// Both cut ratios zero means no cut area and the draw bounds equal the image rect;
		// otherwise draw bounds come from the inner ratios and cut bounds from the cut ratios,
		// both taking the image's bottom.
		if (cutLeftRatio == 0 && cutRightRatio == 0) {
			drawLeft = imageRect.left;

			drawRight = imageRect.right;

			drawTop = imageRect.top;

			drawBottom = imageRect.bottom;
		} else {
			drawLeft = innerLeftRatio * viewWidth / 1000;

			drawRight = innerRightRatio * viewWidth / 1000;

			drawTop = innerTopRatio * viewHeight / 1000;

			drawBottom = imageRect.bottom;

			cutDrawLeft = cutLeftRatio * viewWidth / 1000;

			cutDrawRight = cutRightRatio * viewWidth / 1000;

			cutDrawTop = cutTopRatio * viewHeight / 1000;

			cutDrawBottom = imageRect.bottom;
		}

		// Anti-aliasing and bitmap filtering smooth the scaled image.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));

		// A null source rect draws the whole bitmap scaled into imageRect.
		canvas.drawBitmap(imageBitmap, null, imageRect, null);
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		// Any touch action closes the guide and returns RESULT_OK with Try set to false; returning
		// true consumes the event.
		Intent data = new Intent();
		data.putExtra("Try", false);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
		return true;
	}
}
