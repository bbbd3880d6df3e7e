/*
 * Logs through android.util.Log only while the mutable DEBUG flag is true; null messages print as
 * "null".
 */
package com.solrivex.tools;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {
	public static boolean DEBUG = true;

	public static void i(String tag, String msg) {
		if (DEBUG)
			Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG)
			Log.e(tag, String.valueOf(msg));
	}
}
