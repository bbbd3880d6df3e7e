package com.na517.view;

import android.os.Handler;
import android.os.Message;

/**
 * 处理刷新及加载完成的消息
 */
final class DropDownHandlerCallback implements Handler.Callback {
	/**
	 * Resets the list when a refresh (3) or load-more (5) finishes.
	 */
	final DropDownListView listView;

	DropDownHandlerCallback(DropDownListView dropDownListView) {
		this.listView = dropDownListView;
	}

	@Override
	public final boolean handleMessage(Message message) {
		switch (message.what) {
		// A completed refresh also falls into case 5, so loading is cleared and the footer is
		// reset a second time.
		case 3:
			listView.listView.onRefreshComplete();
			listView.onLoadComplete();
			// falls through
		case 5:
			listView.loading = false;
			listView.onLoadComplete();
		default:
			break;
		}
		// Returning false lets the handler's own handleMessage process the message as well.
		return false;
	}
}
