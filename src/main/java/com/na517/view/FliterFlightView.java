/*
 * Panel that slides vertically by scrolling its own content, using
 * FlightListActivity.lastSortIndex as the slide distance. show and hide start Scroller animations
 * that computeScroll applies frame by frame. A drag can also move the panel directly, and
 * ACTION_UP snaps it open or shut. Each state change is reported to filterListener, and the
 * animating flag makes show and hide ignore calls while a scroll is still running.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.na517.flight.FlightListActivity;

public class FliterFlightView extends RelativeLayout {
	private int screenHeight = 0;// 屏幕高度
	private int touchStartY = 0;
	private int touchCurrentY = 0;
	private int touchDeltaY = 0;// 距离变化
	private Scroller scroller;// 屏幕滑动对象
	private Boolean animating = false;// 标志位
	public boolean expanded = false;// 标志位
	public boolean interceptTouch = true;// 标志位
	public boolean slideEnabled = true;
	private int scrollDuration = 800;// 滑动时长

	public RefreshStateListener filterListener;// listener

	/** 向下滑动 */
	public final void show() {
		if (expanded || animating) {
			return;
		}
		// With a distance of 300 this scrolls from -300 to 0; hide goes back from 0 to -300.
		startScrollAnimation(-FlightListActivity.lastSortIndex, FlightListActivity.lastSortIndex, scrollDuration);
		expanded = true;
		Log.d("isShow", "true");
		notifyStateChanged();
	}

	/** 向上滑动 */
	public final void hide() {
		if (!expanded || animating) {
			return;
		}
		startScrollAnimation(0, -FlightListActivity.lastSortIndex, scrollDuration);
		expanded = false;
		notifyStateChanged();
	}

	/** 开始滑动 */
	private void startScrollAnimation(int scrollStartY, int deltaScroll,
			int duration) {
		animating = true;
		scroller.startScroll(0, scrollStartY, 0, deltaScroll, duration);
		invalidate();// 强制重绘
	}

	/** 初始化 隐藏起来 */
	private void init(Context context) {
		this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		this.setFocusable(true);
		scroller = new Scroller(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dis = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dis);
		screenHeight = dis.heightPixels;
		// Starts scrolled by a full screen height, so the content begins out of view.
		this.scrollTo(0, screenHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	public FliterFlightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public FliterFlightView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void computeScroll() {
		// Keeps posting redraws until the scroller finishes, then clears animating.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			this.postInvalidate();// 重新绘制这个view
			animating = true;
		} else {
			animating = false;
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// keep forwarding touch events to children
		return interceptTouch ? super.onInterceptTouchEvent(ev) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchCurrentY = (int) event.getY();

			touchDeltaY = touchCurrentY - touchStartY;
			if (touchDeltaY > 0) {
				if (expanded) {
					// Dragging down while expanded moves the content down by the drag distance.
					scrollTo(0, -Math.abs(touchDeltaY));
				}
			}
			else {
				if (screenHeight - getTop() > FlightListActivity.lastSortIndex || expanded) {
					break;
				}
				scrollTo(0, Math.abs(FlightListActivity.lastSortIndex - touchDeltaY));
			}
			break;
		case MotionEvent.ACTION_DOWN:
			touchStartY = (int) event.getY();
			// Consuming the down event while expanded keeps the rest of the gesture coming here.
			if (expanded) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (expanded) {
				// Snaps by how far the panel was dragged. With a distance of 300, scrollY -200 is
				// past -150, so it animates by -100 to -300 and collapses. At -100 it animates by
				// 100 back to 0 and stays expanded.
				if (this.getScrollY() <= -(FlightListActivity.lastSortIndex / 2)) {
					startScrollAnimation(this.getScrollY(), -(FlightListActivity.lastSortIndex + this
							.getScrollY()), scrollDuration);
					expanded = false;
					Log.d("isShow", "false");
				} else {
					startScrollAnimation(this.getScrollY(), -this
							.getScrollY(), scrollDuration);
					expanded = true;
					Log.d("isShow", "true");
				}
			}
			// Reached on every release, whether expanded or not.
			notifyStateChanged();
			break;
		}
		return super.onTouchEvent(event);
	}

	private void notifyStateChanged() {
		if (filterListener != null) {
			if (expanded) {
				filterListener.onRefreshStart();
			} else {
				filterListener.onRefreshEnd();
			}
		}
	}

}
