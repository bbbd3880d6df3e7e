/*
 * Draws one circle per adapter page of a bound ViewPager, centred in the view, and fills the
 * circle of the current page. setViewPager must come first. It registers this view as the pager's
 * page listener, so page changes reach the view, which tracks the current page, redraws, and
 * passes every callback on to the listener given through setOnPageChangeListener. setCurrentItem
 * throws until a pager is bound.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private final Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3dp turned into pixels, so the dots keep their size across screen
		// densities.
		mRadius = 3 * context.getResources().getDisplayMetrics().density;
		mPaintPage.setStyle(Paint.Style.FILL);
		// The other pages' dots use half-transparent white, and the current page's dot uses solid
		// white.
		mPaintPage.setColor(0x88FFFFFF);
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(Color.WHITE);
	}

	/**
	 * The count is 0 with no pager or no adapter, and then onDraw draws nothing.
	 */
	private int getPageCount() {
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		// Dot centres are four radii apart, and the row is centred. For example, with a radius of
		// 3px, a width of 100 and 3 pages, step = 12 and left = (100 - 24) / 2 = 38, giving
		// centres 38, 50 and 62.
		float step = mRadius * 4;
		float left = (getWidth() - step * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * step, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The wanted width allows four radii per dot, for at least one dot, plus padding.
		// resolveSize then fits this to the parent's spec.
		int width = resolveSize((int) (mRadius * 4 * Math.max(1, getPageCount())) + getPaddingLeft() + getPaddingRight(),
				widthMeasureSpec);
		// The wanted height is one dot diameter plus padding plus one pixel.
		int height = resolveSize((int) (mRadius * 2) + getPaddingTop() + getPaddingBottom() + 1, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setViewPager(ViewPager view) {
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		// This replaces any page listener set earlier on the pager. To hear page events, callers
		// set theirs here through setOnPageChangeListener instead.
		mViewPager.setOnPageChangeListener(this);
		mCurrentPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		mViewPager.setCurrentItem(item);
		// The current page is set here directly as well as by the pager's callback, so the dot
		// moves even if that callback does not arrive.
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

}
