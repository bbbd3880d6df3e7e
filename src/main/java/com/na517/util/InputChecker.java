/*
 * Forwards input checks to StringUtils.isEmpty and StringUtils2.checkName without adding logic, so
 * the results are whatever those methods return.
 */
package com.na517.util;

import android.app.Activity;

/**
 * 输入校验
 */
public class InputChecker {

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static int checkName(Activity activity, String name) {
		return StringUtils2.checkName(activity, name);
	}
}
