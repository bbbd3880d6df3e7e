/*
 * A letter index drawn in equal vertical slots, one per ASSORT entry. onDraw paints each label
 * centred in its slot, red when it is the one touched, and onTouchEvent turns the touch height
 * into a slot index. The listener hears a letter only when the touched slot changes, and hears
 * onTouchAssortUP on any other touch action.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * Vertical letter index ("热门", A-Z, "#"). Touching or sliding over it reports the letter under the
 * finger; lifting the finger reports onTouchAssortUP.
 */
public class AssortView extends Button {

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String s);

		void onTouchAssortUP();
	}

	private static final String[] ASSORT = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selectIndex = -1;
	private OnTouchAssortListener onTouch;

	public AssortView(Context context) {
		super(context);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = getHeight();
		int width = getWidth();
		if (height == 0) {
			return;
		}
		// Each label gets height / 28 pixels; text size is the smaller of 70% of a slot and 45% of
		// the width, so labels fit both ways.
		float interval = (float) height / ASSORT.length;
		paint.setTextSize(Math.min(interval * 0.7f, width * 0.45f));
		for (int i = 0; i < ASSORT.length; i++) {
			paint.setColor(i == selectIndex ? Color.RED : Color.DKGRAY);
			float x = (width - paint.measureText(ASSORT[i])) / 2f;
			// The baseline sits 20% of a slot above the slot's bottom, leaving room for
			// descenders.
			canvas.drawText(ASSORT[i], x, interval * (i + 1) - interval * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int height = getHeight();
		// Maps the finger's height to a slot, e.g. height 560 and y 35 give 35 / 560 * 28 = 1.75,
		// index 1, "A". A zero height gives slot 0.
		int index = height == 0 ? 0 : (int) (event.getY() / height * ASSORT.length);
		// Touches above or below the view are clamped to the first or last label.
		index = Math.max(0, Math.min(ASSORT.length - 1, index));
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Reporting only on a change keeps small moves inside one slot from firing the
			// listener again.
			if (selectIndex != index) {
				selectIndex = index;
				if (onTouch != null) {
					onTouch.onTouchAssortListener(ASSORT[index]);
				}
				invalidate();
			}
			break;
		default:
			// Any other action, such as up or cancel, clears the highlight.
			selectIndex = -1;
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
			invalidate();
			break;
		}
		// Returning true keeps the move and up events coming to this view.
		return true;
	}

}
