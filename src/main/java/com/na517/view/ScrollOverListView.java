/*
 * Adds pull-to-refresh to a list. onTouchEvent tracks each drag from ACTION_DOWN. A downward drag
 * at the top resizes the header through pull, and releasing past refreshDistance calls
 * startRefresh and then the callback's onScrollDown. An upward swipe ending at the last row calls
 * onScrollUp. The owner ends a refresh with onRefreshComplete.
 */
package com.na517.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.na517.util.Na517Resource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * DropDownListView 中的列表：第一行是下拉刷新的头部（只有这一个头部行），
 * 在顶部下拉超过头部高度后松手即刷新，在底部上拉时加载更多。
 */
public class ScrollOverListView extends ListView {

	/** 已下拉到可刷新的位置，松手后刷新 */
	static boolean refreshPending;

	/** 是否可以下拉刷新 */
	boolean pullEnabled = true;

	/** 上拉到底部时是否加载更多 */
	boolean footerLoadEnabled = true;

	/**
	 * Touches reach this default callback until setScrollOverCallback replaces it.
	 */
	private ScrollOverTouchCallback callback = new NoOpScrollOverTouchCallback(this);

	/**
	 * The wrapper is the fixed header row, while headerContent inside it changes height and
	 * visibility, so the row itself is never removed.
	 */
	private final LinearLayout headerView;
	private final View headerContent;
	private final TextView tipsText;
	private final TextView lastUpdatedText;
	private final ImageView arrowImage;
	private final ProgressBar progressBar;

	/**
	 * Pull distance in pixels at which releasing starts a refresh: 60 dp, which is 120 px at
	 * density 2.
	 */
	private final int refreshDistance;
	private float downY;
	private boolean pulling;
	private boolean refreshing;

	public ScrollOverListView(Context context) {
		super(context);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		headerContent = LayoutInflater.from(context).inflate(
				Na517Resource.getIdByName(context, "layout", "dropdown_listview_head"), headerView, false);
		headerView.addView(headerContent);
		tipsText = (TextView) headerContent.findViewById(
				Na517Resource.getIdByName(context, "id", "head_tipsTextView"));
		lastUpdatedText = (TextView) headerContent.findViewById(
				Na517Resource.getIdByName(context, "id", "head_lastUpdatedTextView"));
		arrowImage = (ImageView) headerContent.findViewById(
				Na517Resource.getIdByName(context, "id", "head_arrowImageView"));
		progressBar = (ProgressBar) headerContent.findViewById(
				Na517Resource.getIdByName(context, "id", "head_progressBar"));
		refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerContent.setVisibility(View.GONE);
		// Passing false for isSelectable keeps the header row from being selected or clicked.
		addHeaderView(headerView, null, false);
	}

	public final void setScrollOverCallback(ScrollOverTouchCallback callback) {
		this.callback = callback;
	}

	/**
	 * 底部开始加载更多：取消进行中的下拉。
	 */
	final void onFooterLoadStart() {
		// Only a pull in progress is dropped; a refresh already showing keeps its header.
		if (pulling) {
			pulling = false;
			refreshPending = false;
			if (!refreshing) {
				headerContent.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示正在刷新的头部。
	 */
	public final void startRefresh() {
		refreshing = true;
		pulling = false;
		ViewGroup.LayoutParams params = headerContent.getLayoutParams();
		// pull left a fixed height, so the refreshing header returns to its natural height.
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		headerContent.setLayoutParams(params);
		headerContent.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		tipsText.setText("正在刷新...");
		setSelection(0);
	}

	/**
	 * 刷新结束：头部收起，记下更新时间。
	 */
	public final void onRefreshComplete() {
		// The update time is stamped only when a refresh was running, so calling this while idle
		// changes no text.
		if (refreshing) {
			lastUpdatedText.setText("最近更新: "
					+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
		}
		refreshing = false;
		pulling = false;
		headerContent.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			pulling = false;
			callback.onTouchDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			callback.onTouchMove(ev);
			float dy = ev.getRawY() - downY;
			// A pull needs pulling enabled, no refresh running, the finger below its down point
			// and the header row fully at the top.
			if (pullEnabled && !refreshing && dy > 0 && isAtTop()) {
				if (!pulling) {
					// The list's own press and scroll handling stops while the header is pulled.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				// The header grows at half the finger distance. With refreshDistance 120, a 250 px
				// drag gives 125 and shows 松开刷新, while a 200 px drag gives 100 and shows 下拉刷新.
				pull((int) (dy / 2));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing a pull is consumed here and never reaches the list; below the threshold
			// the header simply hides again.
			if (pulling) {
				pulling = false;
				if (refreshPending) {
					startRefresh();
					// refreshPending is still set, so the callback starts the refresh.
					callback.onScrollDown();
				} else {
					headerContent.setVisibility(View.GONE);
				}
				return true;
			}
			// The swipe counts only if it ends above where it began and the last row is visible.
			if (footerLoadEnabled && ev.getRawY() < downY && isAtBottom()) {
				callback.onScrollUp();
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void pull(int distance) {
		pulling = true;
		ViewGroup.LayoutParams params = headerContent.getLayoutParams();
		params.height = Math.max(1, distance);
		headerContent.setLayoutParams(params);
		headerContent.setVisibility(View.VISIBLE);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// The flag is recomputed on every move, so dragging back under the threshold before
		// release cancels the refresh. Being static, it is shared by every instance of this list.
		refreshPending = distance >= refreshDistance;
		tipsText.setText(refreshPending ? "松开刷新" : "下拉刷新");
	}

	private boolean isAtTop() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
	}

	private boolean isAtBottom() {
		int count = getCount();
		// getCount includes the header row, so a list holding only the header counts as being at
		// the bottom.
		return count > 0 && getLastVisiblePosition() >= count - 1;
	}
}
