/*
 * Callback pair marking the start and the end of a data refresh.
 */
package com.na517.view;

public interface RefreshStateListener {
	/**
	 * 开始刷新的数据时回调
	 */
	public abstract void onRefreshStart();

	/**
	 * 刷新数据结束时回调
	 */
	public abstract void onRefreshEnd();
}
