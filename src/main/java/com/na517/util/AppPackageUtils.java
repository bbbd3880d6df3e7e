/*
 * Reads the package name from the application object held by Na517App, returning null before that
 * object exists instead of throwing.
 */
package com.na517.util;

import com.na517.Na517App;

/**
 * 应用包信息
 */
public class AppPackageUtils {

	/**
	 * 当前应用包名，未初始化时为null
	 */
	public static String getPackageName() {
		return Na517App.getApplication() == null ? null : Na517App.getApplication().getPackageName();
	}
}
