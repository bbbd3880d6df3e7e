/*
 * Holds one address row's text view and the FliterAdapter that built it.
 */
package com.na517.util.adapter;

import android.widget.TextView;

final class AddressHolder {
	TextView addressText;
	final FliterAdapter owner;
	
	AddressHolder(FliterAdapter owner){
		this.owner = owner;
	}
}
