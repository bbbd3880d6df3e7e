/*
 * Connects the pull list to order reloading. A pull-down refresh sets refreshStatus to 2 and
 * load-more sets it to 3, and each then calls requestOrderList with the status already set.
 */
package com.na517.flight;

import com.na517.util.LogUtils;
import com.na517.view.LoadMoreListener;

final class OrderListPullRefreshListener implements LoadMoreListener {
	final OrderListActivity activity;

	OrderListPullRefreshListener(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}

	@Override
	public final void onRefresh() {
		LogUtils.e("OrderListActivity", "PullDownNoPayLisnten onRefresh START");
		activity.refreshStatus = 2;
		OrderListActivity.requestOrderList(activity);
		LogUtils.e("OrderListActivity", "PullDownNoPayLisnten onRefresh End");
	}

	@Override
	public final void onLoadMore() {
		activity.refreshStatus = 3;
		OrderListActivity.requestOrderList(activity);
	}
}
