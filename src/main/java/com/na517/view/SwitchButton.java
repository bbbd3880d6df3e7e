/*
 * Draws a two-state switch whose knob slides to the checked side. setChecked starts one animation
 * chain through UiPoster with a SwitchRetryRunnable. moveStep advances position by a quarter each
 * step and clears animating on arrival, and onDraw paints from position.
 */
package com.na517.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换，滑块以动画移到新的一边（每步由 UiPoster 投递）。
 */
public class SwitchButton extends CompoundButton {

	/** 滑块正在移动 */
	boolean animating;

	/** 滑块位置：0 = 关, 1 = 开 */
	private float position;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		position = isChecked() ? 1f : 0f;
	}

	@Override
	public void setChecked(boolean checked) {
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		// animating keeps a second chain from starting. A change made during the animation is
		// still followed, because moveStep reads isChecked on every step.
		if (changed && !animating) {
			animating = true;
			UiPoster.postDelayed(new SwitchRetryRunnable(this, (byte) 0));
		}
	}

	/**
	 * 动画的一步：滑块向当前状态的一边移动，到达后动画结束。
	 */
	static void moveStep(SwitchButton button) {
		float target = button.isChecked() ? 1f : 0f;
		float step = 0.25f;
		// Going from 0 to 1, the steps give 0.25, 0.5 and 0.75. The remaining 0.25 then snaps to 1
		// and ends the animation.
		if (Math.abs(target - button.position) <= step) {
			button.position = target;
			button.animating = false;
		} else {
			button.position += target > button.position ? step : -step;
		}
		button.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w == 0 || h == 0) {
			return;
		}
		float radius = h / 2f;
		rect.set(0, 0, w, h);
		paint.setColor(position > 0.5f ? Color.rgb(0x33, 0x99, 0xFF) : Color.LTGRAY);
		canvas.drawRoundRect(rect, radius, radius, paint);
		// The knob centre runs from radius to w - radius. With w 100 and h 40 it moves from 20 to
		// 80 and sits at 50 halfway.
		float cx = radius + (w - 2 * radius) * position;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(cx, radius, radius - 2, paint);
	}
}
