/*
 * Holds the views of the order detail screen so that listeners and callbacks can reach them
 * through the activity. It holds no logic: every field is package-private and stays null until it
 * is assigned.
 */
package com.na517.flight;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class OrderDetailViewHolder {
	final OrderDetailActivity activity;

	TextView payStatusText;
	TextView totalPriceText;
	LinearLayout passengerLayout;
	LinearLayout voyageLayout;
	LinearLayout contactLayout;
	LinearLayout priceLayout;
	RelativeLayout refundHeaderLayout;
	LinearLayout refundRulesLayout;
	FrameLayout refundRulesContainer;
	TextView refundTitleText;
	TextView refundRulesToggleText;
	LinearLayout backMealLoadingLayout;
	LinearLayout backMealEmptyLayout;
	/**
	 * BackMealCallback2 shows one of backMealErrorLayout, backMealContentLayout and loadingLayout
	 * at a time; it does not touch backMealLoadingLayout or backMealEmptyLayout.
	 */
	LinearLayout backMealErrorLayout;
	LinearLayout backMealContentLayout;
	RelativeLayout backMealLayout;
	RelativeLayout mealLayout;
	RelativeLayout insuranceLayout;
	RelativeLayout seatLayout;
	TextView backMealRulesText;

	TextView orderIdText;
	TextView orderStateText;
	TextView createTimeText;

	TextView flightNoText;
	TextView departTimeText;
	TextView arriveTimeText;
	TextView airlineText;
	TextView ticketCountText;

	TextView contactNameText;
	TextView contactTelText;
	TextView contactEmailText;
	TextView remarkText;

	View divider1;
	View divider2;
	View divider3;
	View divider4;
	View divider5;
	View divider6;
	View divider7;
	View divider8;
	View divider9;

	// Views the activity binds in onCreate.
	RelativeLayout notifyLayout, changeConditionLayout, returnLayout, signedLayout;
	LinearLayout addressLayout, passengersLayout, bottomFrame, abolishTicketLayout, loadingLayout, showRulesLayout;
	/**
	 * The visibility of backMealFrame is the state both refund-rule click listeners toggle:
	 * VISIBLE becomes GONE and GONE becomes VISIBLE, and showRulesText's label and arrow change to
	 * match.
	 */
	FrameLayout backMealFrame;
	TextView pricesText, priceShowText, statusText, orderNumberText, abolishTicketText, contactText, addressText,
			payTipsText, notifyButtonText, showRulesText, backMealTipsText, changeConditionText,
			changeConditionContentText, returnText, returnContentText, signedText, signedContentText;
	View changeConditionTopLine, changeConditionMidLine, changeConditionBottomLine, returnTopLine, returnMidLine,
			returnBottomLine, signedTopLine, signedMidLine, signedBottomLine;

	OrderDetailViewHolder(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}
}
