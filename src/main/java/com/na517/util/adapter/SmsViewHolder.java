/*
 * Caches the title, content and date views of one message row for reuse by SmsAdapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public final class SmsViewHolder
{
	// 标题（联系人姓名或号码）
	TextView titleView;
	// 短信内容
	TextView contentView;
	// 日期
	TextView dateView;
	
	final SmsAdapter owner; 
	
	public SmsViewHolder(SmsAdapter smsAdapter) {
		owner = smsAdapter;
	}
}
