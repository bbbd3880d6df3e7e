/*
 * Caches the name, phone and address views of one contact row for ContactInfoAdapter.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class ContactInfoViewHolder {
	
	final ContactInfoAdapter owner;
	
	TextView nameText;
	TextView phoneText;
	TextView addressText;//地址
	 
	ContactInfoViewHolder(ContactInfoAdapter ad){
		owner = ad;
	}
	
}
