/*
 * Builds one JSON record per user event (a click, an error or a page stay) and hands it to
 * LogService through an Intent, together with a numeric log type. Every public entry wraps its
 * work in try/catch and only logs failures, so tracking never throws to the caller. Page names
 * come from the Context's simple class name. Page stays rely on static state: onResume records the
 * page and start time, and a later onPause for the same page reports the duration once.
 */
package com.na517.uas;

import android.content.Context;
import android.content.Intent;

import com.na517.util.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户行为统计：点击、错误、页面访问，交给LogService上传（UPostLog）。
 */
public final class TotalUsaAgent {

	/** 错误日志 */
	static final int LOG_ERROR = 1;
	/** 点击日志 */
	static final int LOG_CLICK = 4;
	/** 页面日志 */
	static final int LOG_ACTIVITY = 5;

	/** 当前页面进入时间 */
	private static long resumeTime;
	/** 当前页面 */
	private static String resumePage;

	private TotalUsaAgent() {
	}

	/**
	 * 点击事件
	 * 
	 * @param eventId 事件编号
	 * @param label 事件说明，可为null
	 */
	public static void onClick(Context context, String eventId, String label) {
		try {
			JSONObject click = new JSONObject();
			click.put("EventId", eventId);
			// A null label is sent as an empty string so the Label key is always present in the
			// record.
			click.put("Label", label == null ? "" : label);
			click.put("Page", pageName(context));
			click.put("Time", now());
			send(context, LOG_CLICK, "clickInfo", click);
		} catch (Exception e) {
			LogUtils.e("TotalUsaAgent", "onClick " + e);
		}
	}

	/**
	 * 带参数的点击事件
	 */
	public static void onClick(Context context, String eventId, String key, String value) {
		try {
			JSONObject label = new JSONObject();
			label.put(key, value);
			// The single pair is turned into JSON text and used as the label; for example, key
			// "city" with value "x" gives the label {"city":"x"}.
			onClick(context, eventId, label.toString());
		} catch (Exception e) {
			LogUtils.e("TotalUsaAgent", "onClick " + e);
		}
	}

	/**
	 * 捕获的异常
	 */
	public static void onException(Context context, Throwable e) {
		// A null Throwable becomes an empty message through getExceptionTrace.
		onError(context, getExceptionTrace(e));
	}

	/**
	 * 错误信息
	 */
	public static void onError(Context context, String message) {
		try {
			JSONObject error = new JSONObject();
			error.put("Page", pageName(context));
			error.put("Message", message == null ? "" : message);
			error.put("Time", now());
			send(context, LOG_ERROR, "errInfo", error);
		} catch (Exception e) {
			LogUtils.e("TotalUsaAgent", "onError " + e);
		}
	}

	/**
	 * 异常堆栈文本
	 */
	public static String getExceptionTrace(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter writer = new StringWriter();
		PrintWriter printer = new PrintWriter(writer);
		// Writes the full trace, cause chain included, into the in-memory writer; the flush makes
		// sure everything has reached the StringWriter before it is read.
		e.printStackTrace(printer);
		printer.flush();
		return writer.toString();
	}

	/**
	 * 页面进入
	 */
	public static void onResume(Context context) {
		// Only one page is tracked at a time, so a later onResume overwrites the page and time
		// left by an earlier one.
		resumePage = pageName(context);
		resumeTime = System.currentTimeMillis();
	}

	/**
	 * 页面离开，上报页面停留时间
	 */
	public static void onPause(Context context) {
		String page = pageName(context);
		// Nothing is reported when no resume is pending (resumeTime is 0) or when the pausing page
		// differs from the resumed one; for example, onResume in page A followed by onPause in
		// page B sends nothing.
		if (resumeTime == 0 || !page.equals(resumePage)) {
			return;
		}
		try {
			long end = System.currentTimeMillis();
			JSONObject activity = new JSONObject();
			activity.put("Page", page);
			activity.put("StartTime", format(resumeTime));
			activity.put("EndTime", format(end));
			// The duration is in milliseconds; a page resumed at time t and paused at t plus 1500
			// gives 1500.
			activity.put("Duration", end - resumeTime);
			// resumeTime is cleared before sending, so a second onPause without a new onResume
			// does nothing, even if send throws.
			resumeTime = 0;
			send(context, LOG_ACTIVITY, "activityInfo", activity);
		} catch (Exception e) {
			LogUtils.e("TotalUsaAgent", "onPause " + e);
		}
	}

	private static void send(Context context, int logType, String key, JSONObject item) throws Exception {
		// With a null context the record is dropped without any error.
		if (context == null) {
			return;
		}
		JSONObject content = new JSONObject();
		// Each log carries a one-element array under its key, for example {"clickInfo":[{...}]}.
		content.put(key, new JSONArray().put(item));
		Intent intent = new Intent(context, LogService.class);
		intent.putExtra("Content", content.toString());
		intent.putExtra("LogType", logType);
		// Delivery is asynchronous: LogService receives the JSON text as "Content" and the type (1
		// error, 4 click, 5 page) as "LogType".
		context.startService(intent);
	}

	private static String pageName(Context context) {
		return context == null ? "" : context.getClass().getSimpleName();
	}

	private static String now() {
		return format(System.currentTimeMillis());
	}

	private static String format(long time) {
		// A new SimpleDateFormat is created on each call, so no formatter is shared between
		// threads. The text uses the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
	}
}
