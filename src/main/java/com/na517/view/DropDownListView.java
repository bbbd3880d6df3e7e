/*
 * Wraps a ScrollOverListView with a footer for loading more and a pull-down refresh, and reports
 * both through LoadMoreListener. The list calls back into the ScrollOverTouchCallback methods
 * here. onTouchDown records where a drag starts and onTouchMove reports whether the drag is still
 * under 50 px. onScrollUp starts a load when more data is available and not every row is visible,
 * and onScrollDown runs a pending refresh. setLoadingState sets hasMore (true from showFooter,
 * false from hideFooter), and only onLoadComplete clears loading.
 */
package com.na517.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

/**
 * 下拉列表 需实现加载更多接口LoadMoreListener
 */
public class DropDownListView extends LinearLayout implements ScrollOverTouchCallback {
	private RelativeLayout footerView;
	private Context context;
	ScrollOverListView listView;
	private boolean hasMore;
	boolean loading;
	private float lastTouchY;
	private boolean touchIntercepted;
	ProgressBar footerProgress;
	TextView footerText;

	private Handler handler = new Handler(new DropDownHandlerCallback(DropDownListView.this));

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		this.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		footerView = (RelativeLayout) inflater.inflate(Na517Resource.getIdByName(this.context,
						"layout", "dorpdown_listview_footer"), null);
		footerText = (TextView) footerView.findViewById(Na517Resource.getIdByName(this.context,
						"id", "pulldown_footer_text"));
		footerProgress = (ProgressBar) footerView.findViewById(Na517Resource.getIdByName(this.context,
						"id", "pulldown_footer_loading"));
		footerView.setOnClickListener(new LoadMoreClickListener(DropDownListView.this));
		listView = new ScrollOverListView(context);
		listView.setScrollOverCallback(DropDownListView.this);
		listView.setCacheColorHint(0);
		listView.setDivider(null);
		listView.setDividerHeight(0);
		listView.setFadingEdgeLength(0);
		// Replaces the 0 cache color hint set above.
		listView.setCacheColorHint(getResources().getColor(Na517Resource.getIdByName(this.context, "color", "activity_bg_color")));
		listView.setFooterDividersEnabled(false);
		this.addView(listView, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		listView.addFooterView(footerView);
	}
	public final void showFooter() {
		// Posts what = 3 to handler, which DropDownHandlerCallback handles.
		handler.sendEmptyMessage(3);
		footerView.setVisibility(View.VISIBLE);
		footerText.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		setLoadingState(true);
	}

	/**
	 * 加载更多接口
	 */
	public final void setLoadListener(LoadMoreListener listener) {
		loadListener=listener;
	}

	/**
	 * 设置加载状态 加载中... or 获取数据...
	 */

	public final void setLoadingState(boolean loadingNow) {
		if (loadingNow) {
			listView.onFooterLoadStart();
			footerProgress.setVisibility(View.VISIBLE);
			footerText.setText("正在获取数据...");
		} else
			footerProgress.setVisibility(View.GONE);
		// hasMore follows the loading state, so onScrollUp can load more only while the footer is
		// in its loading state.
		hasMore = loadingNow;
	}
	@Override public final boolean onTouchDown(MotionEvent ev) {		
		touchIntercepted=false;
		lastTouchY=ev.getRawY();
		return false;
	}
	/**
	 *  @return ListView 对象
	 */
	public final ListView getListView() {
		return listView;
	}

	@Override
	public final boolean onTouchMove(MotionEvent ev) {
		if (touchIntercepted || ((int) Math.abs(ev.getRawY() - lastTouchY)) < 50 )
			return true;
		else
			return false;
	}

	LoadMoreListener loadListener;
	
	public final void onLoadComplete() {
		listView.onRefreshComplete();
		loading = false;
		footerText.setText("获取数据");
		footerProgress.setVisibility(View.GONE);
	}
	@Override
	public final boolean onScrollUp() {
		if (!hasMore)
			return false;
		if (loading)
			return false;
		int firstVisible = listView.getFirstVisiblePosition();
		int lastVisible = listView.getLastVisiblePosition();
		lastVisible = lastVisible - listView.getFooterViewsCount();
		int count = listView.getCount() - listView.getFooterViewsCount();
		// Loads only when fewer data rows are visible than exist. For example, first 0, last 10,
		// one footer and getCount 21 give 10 visible rows out of 20, which starts a load; with all
		// 20 visible it does not.
		if (lastVisible - firstVisible + 1 < count) {
			// Blocks further loads until onLoadComplete.
			loading = true;

			footerText.setText("数据获取中...");
			footerProgress.setVisibility(View.VISIBLE);

			if (loadListener != null)
				loadListener.onLoadMore();
			return true;
		} else {
			return false;
		}

	}

	@Override
	public final boolean onScrollDown() {

		// refreshPending is static, so every ScrollOverListView shares it. Clearing it before
		// calling makes each pending refresh fire onRefresh only once.
		if (ScrollOverListView.refreshPending) {
			ScrollOverListView.refreshPending = false;
			if (loadListener != null)
				loadListener.onRefresh();
		}
		return false;
	}

	public final void onRefresh() {
		listView.startRefresh();
		// Cleared so that the next onScrollDown does not call onRefresh a second time.
		ScrollOverListView.refreshPending = false;
		if (loadListener != null)
			loadListener.onRefresh();
	}
	/**
	 * 不再显示下拉刷新的头部（本地数据时）
	 */
	public final void hideHeader() {
		listView.onRefreshComplete();
		listView.pullEnabled = false;
	}
	public final void disableFooterLoad() {
		listView.footerLoadEnabled = false;
	}
	public final void enableFooterLoad() {
		listView.footerLoadEnabled = true;
	}
	/**
	 * 
	 *  隐藏底部
	 */
	public final void hideFooter() {
		footerView.setVisibility(View.GONE);
		footerText.setVisibility(View.GONE);
		footerProgress.setVisibility(View.GONE);
		setLoadingState(false);
		
		
	}

}
