/*
 * Draws a two-state slide switch from three bitmaps and flips its state on touch, reporting each
 * change to an optional BooleanCallback. onTouch updates touchX, tempChecked and checked and then
 * calls invalidate; onDraw reads those fields to choose the background and the knob's x offset. A
 * tap toggles tempChecked on ACTION_DOWN and commits it to checked on ACTION_UP, so a tap flips
 * the switch wherever it lands. ACTION_CANCEL instead decides the state from the stored touch
 * position. setChecked keeps tempChecked in step, so the next tap toggles from the value just set.
 */
package com.na517.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.na517.util.Na517Resource;

/**
 * 描述 ：点击后出现滑块，自动滑动到合适位置(两边）,且有附加回调方法，提供滑动状态
 */
@SuppressLint("DrawAllocation")
public class SwichSlideView extends View implements View.OnTouchListener{

	private Context context;
	
	private Bitmap bgOnBitmap, bgOffBitmap;// 开关处于ON、OFF状态时背景图片

	private Bitmap buttonBitmap;// 开关按钮图片

	private boolean checked = false;

	/**
	 * Pending state, flipped on each ACTION_DOWN and copied into checked on ACTION_UP.
	 */
	private boolean tempChecked = false;

	private boolean dragging = false;// 是否正在拖动

	/**
	 * Set by setSwitchListener; onTouch calls switchListener only when this is true.
	 */
	private boolean hasListener = false;

	private BooleanCallback switchListener;// 监听开关状态

	private float touchX;// 滑块中心位置，跟随手指移动而改变

	private Rect leftRect, rightRect;// 开关状态分别是OFF、ON时滑块的位置
	
	/**
	 * When true, the next onDraw shows the ON background with the knob on the right, and then
	 * clears this flag, so it affects a single frame.
	 */
	private boolean animating;

	public SwichSlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		initView();
	}

	public SwichSlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		initView();
	}

	/***
	 * 初始化view，包括按钮初始位置
	 */
	private void initView() {
		bgOnBitmap = BitmapFactory.decodeResource(this.getResources(),
				Na517Resource.getIdByName(context, "drawable", "create_order_sild_bg_on"));
		bgOffBitmap = BitmapFactory.decodeResource(this.getResources(),
				Na517Resource.getIdByName(context, "drawable", "create_order_sild_bg_off"));
		buttonBitmap = BitmapFactory.decodeResource(this.getResources(),
				Na517Resource.getIdByName(context, "drawable", "create_order_sild_bg_btn"));
		// Knob positions for OFF (flush left) and ON (flush right); onDraw uses only their left
		// edges. For example, a background 100 wide and a knob 40 wide give left edges of 0 and
		// 60.
		leftRect = new Rect(0, 0, buttonBitmap.getWidth(),
				buttonBitmap.getHeight());
		rightRect = new Rect(bgOffBitmap.getWidth()- buttonBitmap.getWidth(), 0, bgOffBitmap.getWidth(),
				buttonBitmap.getHeight());
		this.setOnTouchListener(this);
	}

	// 添加监听器
	public final void setSwitchListener(BooleanCallback l) {
		hasListener = true;
		switchListener = l;
	}

	// 设置是否被选中
	public final void setChecked(boolean isChecked) {
		checked = isChecked;
		// Syncing tempChecked means the next ACTION_DOWN toggles from the value set here.
		tempChecked = checked;
		invalidate();
	}

	// 是否被选中
	public final boolean isChecked() {
		return checked;
	}

	// 绘图
	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float fun = 0;// 滑块应该出现位置
		final int cZoom=2;// 取背景宽度的一半作为左右分界
		// Half the background width divides OFF from ON; with a width of 100, a touchX of 49 picks
		// the OFF image and 50 picks the ON image.
		if (touchX < bgOnBitmap.getWidth() / cZoom) {// 手指在左半边时显示OFF背景
			fun = touchX - buttonBitmap.getWidth() / 2;
			canvas.drawBitmap(bgOffBitmap, matrix, paint);
		} else {
			fun = bgOnBitmap.getWidth() - buttonBitmap.getWidth() / 2;
			canvas.drawBitmap(bgOnBitmap, matrix, paint);
		}
		if (dragging) {//正在拖动
			if (touchX >= bgOnBitmap.getWidth()) {// 滑块位置超出右边缘
				fun = bgOnBitmap.getWidth() - buttonBitmap.getWidth() / 2;
			} else if (touchX < 0) {// 滑块位置超出左边缘
				fun = 0;
			} else {
				fun = touchX - buttonBitmap.getWidth() / 2;
			}
		} else {
			// Outside a drag the checked state decides: the matching background is drawn over the
			// first one and the knob snaps to its rectangle.
			if(!checked){
				fun = leftRect.left;
				canvas.drawBitmap(bgOffBitmap, matrix, paint);
			}
			if(checked){
				fun = rightRect.left;
				canvas.drawBitmap(bgOnBitmap, matrix, paint);
			}
		}
		if(animating){
			canvas.drawBitmap(bgOnBitmap, matrix, paint);
			fun = rightRect.left;
			animating = !animating;
		}
		
		// Clamps the knob inside the background; with a width of 100 and a knob of 40, fun ends in
		// the range 0..60, so 80 becomes 60.
		if (fun < 0) {
			fun = 0;
		} else if (fun > bgOnBitmap.getWidth() - buttonBitmap.getWidth()) {
			fun = bgOnBitmap.getWidth() - buttonBitmap.getWidth();
		}
		canvas.drawBitmap(buttonBitmap, fun, 0, paint);
	}

	// 触屏事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Flips the pending state when the finger goes down; ACTION_UP commits it.
			tempChecked = !tempChecked;
			break;

		case MotionEvent.ACTION_MOVE:
			touchX = event.getX();
			break;

		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// The previous state is kept so the listener fires only on a real change.
			final boolean wasChecked = this.checked;
			// A cancelled gesture supplies no release point, so the stored touchX decides the
			// side.
			if (touchX >= bgOnBitmap.getWidth() / 2) {
				touchX = bgOnBitmap.getWidth() - buttonBitmap.getWidth() / 2;
				checked = true;

			} else {
				touchX = touchX - buttonBitmap.getWidth() / 2;
				checked = false;
			}
			if (hasListener && (wasChecked != checked)) {
				switchListener.onResult(checked);
			}
			break;

		case MotionEvent.ACTION_UP:
			dragging = false;
			final boolean was_Checked = this.checked;
			if (event.getX() >= bgOnBitmap.getWidth() / 2) {
				touchX = bgOnBitmap.getWidth() - buttonBitmap.getWidth() / 2;
				checked = true;
			} else {
				touchX = touchX - buttonBitmap.getWidth() / 2;
				checked = false;
			}
			// The tempChecked toggle from ACTION_DOWN overrides the position-based result just
			// computed, so checked ends equal to tempChecked; after setChecked(false), a tap
			// anywhere gives ON and onResult(true).
			if (tempChecked) {
				checked = true;
			} else {
				checked = false;
			}
			if (hasListener && (was_Checked != checked)) {
				switchListener.onResult(checked);
			}
			break;
		}
		// Every event redraws the view, and returning true consumes the gesture so its later
		// events keep arriving here.
		invalidate();
		return true;
	}
}
