/*
 * Caches the one content view of a detail row and the adapter that made it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

public final class SmsDetailViewHolder
{
	// 短信内容
	TextView contentView;
	
	final SmsDetailAdapter owner; 
	
	public SmsDetailViewHolder(SmsDetailAdapter smsAdapter) {
		owner = smsAdapter;
	}
}
