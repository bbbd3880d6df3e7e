/*
 * A click listener whose handler is empty; attaching it makes a click on that view do nothing.
 */
package com.na517.flight;

import android.view.View;

final class OrderListNoOpClickListener implements android.view.View.OnClickListener{
	final OrderListActivity activity;

	OrderListNoOpClickListener(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}

	@Override
	public final void onClick(View v) {
	}
}
