/*
 * Holds the order list screen's tab layouts, search button, title, empty and count texts, and list
 * views for completed and pending orders; the fields are package-private and null until assigned.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.view.DropDownListView;

final class OrderListViewHolder {
	final OrderListActivity activity;

	LinearLayout tabAllLayout;
	LinearLayout tabPendingLayout;
	Button searchButton;
	TextView titleText;
	TextView emptyText;
	TextView countText;

	DropDownListView completedListView;
	DropDownListView pendingListView;
	ListView completedList;

	ListView pendingList;

	OrderListViewHolder(OrderListActivity orderListActivity) {
		activity = orderListActivity;
	}
}
