/*
 * Holds the views of one passenger row on the order page. The constructor sets only the owning
 * activity and leaves every view null.
 */
package com.na517.flight;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 乘客信息
 */
final class PassengerItemViewHolder {

	final CreateOrderActivity activity;

	TextView nameText;
	TextView ticketTypeText;
	TextView idNumberText;
	TextView priceText;
	ImageView deleteImage;

	PassengerItemViewHolder(CreateOrderActivity activity) {
		this.activity = activity;
	}
}
