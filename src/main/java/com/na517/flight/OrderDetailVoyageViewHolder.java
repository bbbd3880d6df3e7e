/*
 * Holds the text views and layouts of one list row on the order detail screen, with a reference to
 * the owning activity; the fields are package-private and assigned outside this class.
 */
package com.na517.flight;

import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderDetailVoyageViewHolder {
	final OrderDetailActivity activity;

	TextView nameText;
	TextView idText;
	TextView ticketText;
	TextView priceText;
	TextView statusText;
	TextView seatText;
	LinearLayout itemLayout;

	// Views of one passenger row bound by bindOrderDetail.
	TextView idNumberText, ticketNumberText, typeText, idTypeText, insuranceText;
	LinearLayout ticketLayout;

	OrderDetailVoyageViewHolder(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}
}
