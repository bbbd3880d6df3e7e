/*
 * Keeps an empty-string check and forwards name validation, alert included, to
 * StringUtils2.checkName.
 */
package com.na517.util;

import android.app.Activity;

/**
 * 字符串工具类
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static int checkName(Activity activity, String name) {
		return StringUtils2.checkName(activity, name);
	}
}
