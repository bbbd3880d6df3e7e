/*
 * Process-wide handler for uncaught exceptions. It stores an exception log built by LogBuilder in
 * LogStore, then passes the crash on to the default handler that existed when the single instance
 * was created.
 */
package com.na517.log.crash;

import android.content.Context;

import com.na517.log.db.LogStore;
import com.na517.log.util.LogBuilder;
import com.na517.log.util.Logger2;

import org.json.JSONObject;

/**
 * 未捕获异常处理：把异常日志存入缓存（下次上传），再交给原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private final Context context;

	private final Thread.UncaughtExceptionHandler previous;

	private CrashHandler(Context context) {
		// Prefers the application context so the singleton does not hold on to an activity.
		this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// Any failure while logging is swallowed, so the handler below still runs.
		try {
			LogStore.getInstance(context).insertLog(new JSONObject(LogBuilder.buildExceptionLog(context, e)));
		} catch (Throwable t) {
			Logger2.error("CrashHandler", String.valueOf(t));
		}
		// Skipping previous when it is this instance prevents endless self-calls if getInstance
		// ran after this handler was already installed as the default.
		if (previous != null && previous != this) {
			previous.uncaughtException(thread, e);
		}
	}
}
