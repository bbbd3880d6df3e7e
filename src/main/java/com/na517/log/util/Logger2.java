/*
 * Thin wrappers over android.util.Log that print only while DeviceInfo.enabled is true. A null
 * message is printed as "null" rather than passed on as null.
 */
package com.na517.log.util;

import android.util.Log;

import com.na517.device.DeviceInfo;

/**
 * 统计模块的日志输出，调试模式（DeviceInfo.enabled）下才输出
 */
public final class Logger2 {

	private Logger2() {
	}

	public static void info(String tag, String msg) {
		if (DeviceInfo.enabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void debug(String tag, String msg) {
		if (DeviceInfo.enabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void warn(String tag, String msg) {
		if (DeviceInfo.enabled) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void error(String tag, String msg) {
		if (DeviceInfo.enabled) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
