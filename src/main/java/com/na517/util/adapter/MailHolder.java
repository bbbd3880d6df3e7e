package com.na517.util.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one mail row's text and radio image, plus the adapter that created it.
 */
final class MailHolder{
	TextView mailText;
	ImageView mailImg;
	final MailAdapter owner;
	MailHolder(MailAdapter owner){
		this.owner = owner;
	}
}
