/*
 * A plain holder for one list row's views: a container layout, three text views and a button, with
 * no behaviour of its own.
 */
package com.solrivex.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemHolder{
	public LinearLayout ll_item;
	public TextView tv_rate_plan_name;
	public TextView tv_suffix_name;
	public Button btn_book;
	public TextView tv_total_rate;
}
