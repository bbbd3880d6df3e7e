/*
 * Turns the pager's pages on its own by posting scrollTask to the main looper, which repeats
 * itself every interval while isAutoScroll is set. scrollOnce picks the next page or wraps to the
 * first. Detaching removes the pending task but keeps isAutoScroll, so attaching again restarts
 * the timer.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that turns to the next page every interval once startAutoScroll is called; with cycle on
 * it goes from the last page back to the first. Without an adapter (or pages) it just waits.
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 1500;
	private boolean isCycle = true;
	private boolean isAutoScroll;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (!isAutoScroll) {
				return;
			}
			scrollOnce();
			// The task schedules its own next run, so one post keeps the chain going until
			// isAutoScroll is cleared.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing the pending task first keeps repeated calls from running two chains at once.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void setInterval(long interval) {
		this.interval = interval;
		// A new interval only applies after the next post, so a running scroll is restarted to use
		// it right away.
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// With no adapter or one page there is nothing to move to; the chain keeps running and
		// tries again next time.
		if (count <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next >= count) {
			if (!isCycle) {
				return;
			}
			// The jump back to the first page is not animated, while a forward step is.
			setCurrentItem(0, false);
		} else {
			setCurrentItem(next, true);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

}
