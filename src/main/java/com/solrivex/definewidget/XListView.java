/*
 * Builds the header and footer rows in code and handles the pull gestures in onTouchEvent.
 * mPullRefreshing and mPullLoading record a refresh or load in progress, and each blocks starting
 * it again. Callers end them with stopRefresh and stopLoadMore when the listener's work is done.
 * The header shows by growing the height of its inner layout. The footer is added the first time
 * an adapter is set.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and load-more, both on. A header row (position 0) grows while the
 * list is pulled down at its top; released past its threshold it calls onRefresh. The footer row
 * ("查看更多") calls onLoadMore when tapped or pulled up at the end of the list.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * A finger drag is divided by this before it is added to the header height. For example, a
	 * 90px drag grows the header by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private IXListViewListener mListViewListener;
	private LinearLayout mHeaderView;
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private TextView mFooterView;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private boolean mFooterAdded;
	/**
	 * -1 marks "no last position", which is set again when a gesture ends.
	 */
	private float mLastY = -1;
	/**
	 * The distance pulled upward at the end of the list during the current gesture. It is reset on
	 * down and on release.
	 */
	private float mFooterPull;
	/**
	 * 60dp in pixels. It is the release distance for refresh, the height held while refreshing,
	 * and also the pull needed for load-more.
	 */
	private int mHeaderThreshold;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mHeaderThreshold = (int) (60 * density);
		int pad = (int) (8 * density);

		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = new TextView(context);
		mHeaderHint.setText("下拉刷新");
		mHeaderHint.setGravity(Gravity.CENTER);
		mHeaderTime = new TextView(context);
		mHeaderTime.setGravity(Gravity.CENTER);
		mHeaderTime.setTextSize(12);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The inner layout starts at a height of 0, so the header row takes no space until it is
		// pulled.
		mHeaderView.addView(mHeaderContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// false makes the header unselectable, so it does not respond as an item.
		addHeaderView(mHeaderView, null, false);

		mFooterView = new TextView(context);
		mFooterView.setText("查看更多");
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(pad, pad * 2, pad, pad * 2);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The flag makes sure the footer is added only once, however often the adapter is
		// replaced.
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/**
	 * stopRefresh resets the hint text and collapses the header even if no refresh was running.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderHint.setText("下拉刷新");
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
		}
		mFooterView.setText("查看更多");
	}

	/**
	 * The height read is the layout-params value set by setHeaderHeight, not a measured one.
	 */
	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Heights below 0 are clamped to 0, so pushing the header back up can only hide it.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		// The guard keeps a second onRefresh from being sent before stopRefresh is called.
		if (mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeaderHint.setText("正在刷新...");
		setHeaderHeight(mHeaderThreshold);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Load-more is refused while a refresh runs, as well as while a load already runs.
		if (mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// This covers a gesture whose down event went elsewhere, so the first delta is not
		// measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mFooterPull = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header grows only at the top of the list when no refresh is running, and either
			// while it is already showing or on a downward move.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing && (getHeaderHeight() > 0 || deltaY > 0)) {
				// For example, from 40px, a 27px downward move adds 27/1.8 = 15 (truncated),
				// giving 55.
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				// The hint changes to the release text once the height passes the threshold.
				mHeaderHint.setText(getHeaderHeight() > mHeaderThreshold ? "松开刷新数据" : "下拉刷新");
				// The list is held at the top, and returning true keeps the list from scrolling as
				// well.
				setSelection(0);
				return true;
			} else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
				// deltaY is negative when moving up, so subtracting it adds the upward distance.
				mFooterPull -= deltaY;
			}
			break;
		// Any other action, such as up or cancel, ends the gesture.
		default:
			mLastY = -1;
			// On release, a header past the threshold starts the refresh and stays at the
			// threshold height, and a shorter one collapses. A footer pull is checked only when
			// the header is not in play.
			if (!mPullRefreshing && getHeaderHeight() > 0) {
				if (getHeaderHeight() > mHeaderThreshold) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			} else if (mFooterPull > mHeaderThreshold) {
				startLoadMore();
			}
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

}
