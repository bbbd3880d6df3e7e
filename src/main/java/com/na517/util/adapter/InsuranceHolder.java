package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one insurance row's price, selection image and tip views, plus the adapter that created
 * them.
 */
final class InsuranceHolder {
	TextView priceText;
	ImageView selectImg;
	TextView tipText;
	final InsuranceAdapter owner;
	InsuranceHolder(InsuranceAdapter owner){
		this.owner=owner;
	}
}
