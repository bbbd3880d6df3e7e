/*
 * Starts a load-more on click: the list's loading flag blocks repeat clicks until something else
 * clears it, and the footer switches to its progress text and spinner.
 */
package com.na517.view;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
	final DropDownListView listView;

	LoadMoreClickListener(DropDownListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		// 防止重复提交
		if (!listView.loading) {
			listView.loading = true;
			listView.footerText.setText("加载更多中...");
			listView.footerProgress.setVisibility(View.VISIBLE);
			if (listView.loadListener != null)
				listView.loadListener.onLoadMore();
		}
	}
}
