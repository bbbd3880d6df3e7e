/*
 * Delegates number checks to PhoneUtils2 and opens the dialer with a number filled in. ACTION_DIAL
 * only shows the dialer and places no call.
 */
package com.na517.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 电话工具类
 */
public class PhoneUtils {

	public static boolean isPhoneNumber(String number) {
		return PhoneUtils2.isPhoneNumber(number);
	}

	public static boolean isMobileNumber(String number) {
		return PhoneUtils2.isMobile(number);
	}

	/**
	 * 打开拨号界面
	 */
	public static void dialPhone(Context context, String number) {
		// A null number opens the dialer empty, and surrounding spaces are trimmed.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number == null ? "" : number.trim())));
		// NEW_TASK allows starting from a non-activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
