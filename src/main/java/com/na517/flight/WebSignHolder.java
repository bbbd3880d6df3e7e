/*
 * Holder with no behaviour that only keeps a reference to its WebSignActivity.
 */
package com.na517.flight;

final class WebSignHolder {
	
	final WebSignActivity activity;
	
	/**
	 * Holder构造函数
	 */
	WebSignHolder(WebSignActivity context) {
		this.activity = context;
	}
}
