/*
 * Reads the app's versionCode from the package manager and returns it as text.
 */
package com.na517.log.util;

import android.content.Context;

/**
 * 应用上下文信息
 */
public final class ContextInfo {

	private ContextInfo() {
	}

	/**
	 * 应用的versionCode文本，取不到时为"0"
	 */
	public static String getAppVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			return "0";
		}
	}
}
