/*
 * Vertical index bar that draws the labels in letters evenly down its height and turns a touch
 * position into a label. dispatchTouchEvent maps the touch y to an index and passes each new index
 * to showLetter. showLetter reports the label to the listener and shows it in a popup centred on
 * the root view. dispatchTouchEvent also stores the index in selectedIndex so onDraw highlights
 * it. On release it clears the selection and schedules hideRunnable 500 ms later.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class BladeView extends View {
	private String[] letters = new String[] { "历史", "热门", "A", "B", "C", "D",
			"E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	int selectedIndex = -1;
	Paint paint = new Paint();
	boolean touching = false;
	
	private TextView popupText;
	PopupWindow popup;
	
	private StringCallback listener;
	private Handler handler=new Handler();
	Runnable hideRunnable = new BladeDismissRunnable(BladeView.this);
	
	public BladeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BladeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void showLetter(int index) {
		// Nothing is reported or shown until a listener is set. The range check also drops an
		// index equal to letters.length, which a touch at the very bottom edge produces.
		if (listener != null && index >= 0 && index < letters.length) {
			listener.onString(letters[index]);
			if (popup == null) {
				handler.removeCallbacks(hideRunnable);
				popupText = new TextView(getContext());
				popupText.setBackgroundColor(Color.GRAY);
				popupText.setTextColor(Color.CYAN);
				popupText.setTextSize(18);
				popupText.setGravity(Gravity.CENTER);
				// The popup is 110 × 110 px, created once and then reused with new text.
				popup = new PopupWindow(popupText, 110, 110);
			}
			String text = letters[index];
			popupText.setText(text);
			if (popup.isShowing()) {
				popup.update();
			} else {
				popup.showAtLocation(this.getRootView(), Gravity.CENTER,
						0, 0);
			}
		}
	}

	public final void setOnLetterChangeListener(StringCallback listener) {
		this.listener = listener;
	}
	
	/**
	 * 设置标签
	 */
	public final void setLetters(String[] letters) {
		this.letters = letters;
	}

	/**
	 * Handles every touch itself and always returns true without calling super, so onTouchEvent is
	 * not reached through this path.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent contactPoint) {
		int action = contactPoint.getAction();
		final float y = contactPoint.getY();
		final int oldIndex=selectedIndex;
		// The touch y as a fraction of the height, times the label count. For example, height 560,
		// 28 labels and y = 100 give index 5, "D".
		final int index = (int) (y / getHeight() * letters.length);
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			if (oldIndex != index)
				if (index >= 0 && index <= letters.length) {
					showLetter(index);
					
					selectedIndex = index;
					invalidate();
				}

			break;
		case MotionEvent.ACTION_MOVE:
			if (oldIndex != index)
				if (index >= 0 && index <= letters.length) {
					showLetter(index);
				
					selectedIndex = index;
					invalidate();
				}

			break;
		case MotionEvent.ACTION_UP:
			touching = false;
			selectedIndex = -1;
			handler.postDelayed(hideRunnable, 500);
			invalidate();
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(Color.parseColor("#00DDDDDD"));
		}
		int h = getHeight();
		int w = getWidth();
		// Each label gets an equal slot. For example, height 560 and 28 labels give 20 px slots, a
		// text size of about 13.3, and label i's baseline at 20 × (i + 1).
		int singleHeight = h / letters.length;
		Paint paint=this.paint;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#999999"));
			paint.setTypeface(Typeface.DEFAULT);
			paint.setFakeBoldText(true);
			paint.setTextSize(singleHeight / 1.5f);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
			}
			float xPos = w / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Resetting the paint makes each label start from the same settings before the
			// highlight color is applied.
			paint.reset();
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
