package com.na517.util.adapter;

import android.widget.TextView;

/**
 * Cached row views for ContactsAdapter, stored as the row's tag.
 */
final class ContactsViewHolder
{
	// 姓名
	TextView nameText;
	// 电话号码
	TextView phoneText;
	// 默认标注
	TextView defaultText;
	
	//地址
	TextView addressText;
}
