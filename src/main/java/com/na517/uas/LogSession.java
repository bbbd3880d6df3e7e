/*
 * A single eagerly created instance behind a private constructor; flush has an empty body.
 */
package com.na517.uas;

import android.annotation.SuppressLint;

/**
 * 日志提交会话
 */
public final class LogSession {

	public static LogSession instance = new LogSession();

	private LogSession() {

	}

	private static long lastTime = 0;

	@SuppressLint("NewApi")
	public static void flush() {

	}
}
