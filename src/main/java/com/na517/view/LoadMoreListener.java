package com.na517.view;

/**
 * 下拉刷新及加载更多回调
 */
public interface LoadMoreListener {
	/**
	 * 刷新数据回调
	 */
	public abstract void onRefresh();

	/**
	 * 加载更多回调
	 */
	public abstract void onLoadMore();
}
