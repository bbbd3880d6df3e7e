package com.na517.flight;

import android.widget.TextView;

/**
 * Holds the text views of one contact or price row.
 */
final class OrderDetailContactViewHolder {
	final OrderDetailActivity activity;

	TextView labelText;
	TextView titleText;
	TextView valueText;
	TextView extraText;
	TextView noteText;
	TextView amountText;

	// Views of one voyage row bound by bindVoyageViews.
	TextView takeoffPlaceText, takeoffTimeText, arrPlaceText, arrTimeText, dateText, flightText;

	OrderDetailContactViewHolder(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}
}
