/*
 * Builds the statistics log records. Every builder starts from base, which refreshes DeviceInfo
 * and stamps the type and current time, then adds the calling page and its own fields through put.
 * put turns null values into "" and logs JSON failures instead of throwing. build wraps a
 * JSONArray of records with the device identity for upload.
 */
package com.na517.log.util;

import android.content.Context;

import com.na517.device.DeviceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计日志的构造：每条日志是一个JSON对象，"type"为日志种类
 */
public final class LogBuilder {

	private LogBuilder() {
	}

	/**
	 * 唤醒日志（离开超过设定时间后回到应用）
	 */
	public static String buildWakeLog(Context context) {
		// page is the full class name of the context, so passing an activity records which screen
		// produced the log.
		JSONObject log = base(context, "wake");
		put(log, "page", page(context));
		return log.toString();
	}

	/**
	 * 页面停留日志
	 */
	public static String buildPauseLog(Context context, long start, long end, long firstScreen) {
		JSONObject log = base(context, "page");
		put(log, "page", page(context));
		put(log, "start", start);
		put(log, "end", end);
		// duration is derived from the two times: for example, start 1000 and end 4500 give 3500.
		// A reversed pair yields a negative value.
		put(log, "duration", end - start);
		put(log, "firstScreen", firstScreen);
		return log.toString();
	}

	/**
	 * 启动日志
	 */
	public static JSONObject buildStartLog(Context context) {
		JSONObject log = base(context, "start");
		put(log, "appVersion", DeviceInfo.appVersion);
		put(log, "channel", DeviceInfo.appChannel);
		return log;
	}

	/**
	 * 设备日志
	 */
	public static Object buildDeviceLog() {
		// Unlike the other builders this one skips base, so it reads DeviceInfo without refreshing
		// it first.
		JSONObject log = new JSONObject();
		put(log, "type", "device");
		put(log, "time", System.currentTimeMillis());
		put(log, "os", DeviceInfo.osName);
		put(log, "imei", DeviceInfo.imei);
		put(log, "androidId", DeviceInfo.androidId);
		put(log, "mac", DeviceInfo.macAddress);
		put(log, "model", DeviceInfo.deviceModelName);
		put(log, "brand", DeviceInfo.brand);
		put(log, "cpuAbi", DeviceInfo.cpuAbi);
		put(log, "screen", DeviceInfo.screenSize);
		put(log, "network", DeviceInfo.networkType);
		put(log, "operator", DeviceInfo.simOperator);
		put(log, "language", DeviceInfo.language);
		put(log, "timeZone", DeviceInfo.timeZoneOffset);
		put(log, "serial", DeviceInfo.deviceSerial);
		return log;
	}

	/**
	 * 错误日志
	 */
	public static String buildErrorLog(Context context, String message) {
		JSONObject log = base(context, "error");
		put(log, "page", page(context));
		put(log, "message", message);
		return log.toString();
	}

	/**
	 * 异常日志（含堆栈）
	 */
	public static String buildExceptionLog(Context context, Throwable e) {
		JSONObject log = base(context, "exception");
		put(log, "page", page(context));
		StringWriter trace = new StringWriter();
		// With a null throwable the trace stays empty.
		if (e != null) {
			e.printStackTrace(new PrintWriter(trace));
		}
		// A throwable without a message yields the text "null", because String.valueOf of a null
		// reference gives "null".
		put(log, "message", e == null ? "" : String.valueOf(e.getMessage()));
		put(log, "trace", trace.toString());
		return log.toString();
	}

	/**
	 * 点击事件日志
	 */
	public static String buildEventLog(Context context, String eventId) {
		JSONObject log = base(context, "event");
		put(log, "page", page(context));
		put(log, "eventId", eventId);
		return log.toString();
	}

	/**
	 * 带参数的点击事件日志
	 */
	public static String buildEventLog(Context context, String eventId, String jsonParams) {
		JSONObject log = base(context, "event");
		put(log, "page", page(context));
		put(log, "eventId", eventId);
		try {
			// A params string that parses as a JSON object, such as {"a":1}, is nested as an
			// object. Anything else, such as abc, is stored as plain text under the same key.
			put(log, "params", new JSONObject(jsonParams));
		} catch (JSONException e) {
			put(log, "params", jsonParams);
		}
		return log.toString();
	}

	/**
	 * 上传报文：设备标识与日志列表
	 */
	public static JSONObject build(JSONArray logs) {
		JSONObject data = new JSONObject();
		put(data, "androidId", DeviceInfo.androidId);
		put(data, "imei", DeviceInfo.imei);
		put(data, "appVersion", DeviceInfo.appVersion);
		put(data, "versionCode", DeviceInfo.appVersionCode);
		put(data, "os", DeviceInfo.osName);
		put(data, "logs", logs);
		return data;
	}

	/**
	 * A null context skips the DeviceInfo refresh but still produces a record. Refresh failures
	 * are logged and ignored.
	 */
	private static JSONObject base(Context context, String type) {
		if (context != null) {
			try {
				DeviceInfo.initDeviceInfo(context);
			} catch (Exception e) {
				Logger2.error("LogBuilder", "initDeviceInfo " + e);
			}
		}
		JSONObject log = new JSONObject();
		put(log, "type", type);
		put(log, "time", System.currentTimeMillis());
		return log;
	}

	private static String page(Context context) {
		// A null context gives "", so every record still has a page key.
		return context == null ? "" : context.getClass().getName();
	}

	private static void put(JSONObject log, String key, Object value) {
		try {
			// Null becomes "" because JSONObject.put with a null value would remove the key
			// instead of storing it.
			log.put(key, value == null ? "" : value);
		} catch (JSONException e) {
			Logger2.error("LogBuilder", e.getMessage());
		}
	}
}
