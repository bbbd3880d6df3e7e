/*
 * Holds four TextView references with no logic of its own.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class ItemViewHolder
{
	TextView titleView;
	TextView subView;
	TextView detailView;
	TextView extraView;
}
