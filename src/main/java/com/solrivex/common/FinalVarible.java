/*
 * Shared constants: intent extra keys such as the header bar title, the app server base URL, and
 * broadcast tags for refresh, cancelled payment and recharge refresh.
 */
package com.solrivex.common;

public interface FinalVarible {

	public static final String LOARD_URL="load_Url";
	public static final String BAR_LEFT="bar_left_text";
	public static final String BAR_TITLE="bar_title";

	public static final String url = "http://app-server.example";

	public static final String TAG_FRESH = "tag_fresh";

	//取消支付的广播接受tag
	public static final String TAG_PAY_CANCEL="tag_cancel_pay";
	//定义充值刷新的广播
	public static final String TAG_FRESH_RECHARGE="recharege_refresh";

}
