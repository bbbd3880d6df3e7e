package com.na517.util.adapter;

import android.widget.TextView;

/**
 * Caches the nine text views of one order row, so OrderAdapter can bind reused rows without
 * repeating findViewById lookups.
 */
final class OrderHolder {
	TextView flightText;
	TextView createTimeText;
	TextView offPlaceText;
	TextView arrivePlaceText;
	TextView offTimeText;
	TextView arriveTimeText;
	TextView passengerText;
	TextView pnrText;
	TextView statusText;
	final OrderAdapter owner;
	
	OrderHolder(OrderAdapter owner){
		this.owner = owner;
	}
}
