/*
 * Entry point for every statistics log. It loads the upload settings once per process and starts
 * InstanceLogService directly for urgent logs. Any other log is stored in LogStore, and LogService
 * is started the first time.
 */
package com.na517.log.sender;

import android.content.Context;
import android.content.Intent;

import com.na517.device.DeviceInfo;
import com.na517.log.db.LogStore;
import com.na517.log.service.InstanceLogService;
import com.na517.log.service.LogService;
import com.na517.log.util.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志发送：错误和异常日志立即上传（InstanceLogService，连同缓存的日志），
 * 其他日志存入缓存，由LogService定时上传。
 */
public final class LogSender {

	/** LogService是否已启动 */
	public static boolean sending = false;

	private LogSender() {
	}

	/**
	 * Text that does not parse as a JSON object is logged and dropped.
	 */
	public static void send(Context context, String content) {
		try {
			send(context, new JSONObject(content));
		} catch (JSONException e) {
			Logger2.error("LogSender", "not a log: " + content);
		}
	}

	public static void send(Context context, JSONObject content) {
		if (context == null || content == null) {
			return;
		}
		LogStore store = LogStore.getInstance(context);
		// Settings are read only while deviceKey is null, that is, on the first send in a process.
		// A non-numeric maxCacheAge such as "abc" falls back to 90.
		if (DeviceInfo.deviceKey == null) {
			// 上传方式："2" 每秒检查缓存，"3" 每maxCacheAge秒上传一次
			DeviceInfo.deviceKey = store.getConfig("deviceKey", "2");
			try {
				DeviceInfo.maxCacheAge = Integer.parseInt(store.getConfig("maxCacheAge", "90"));
			} catch (NumberFormatException e) {
				DeviceInfo.maxCacheAge = 90;
			}
		}
		String type = content.optString("type");
		// Urgent logs are not inserted into the store here; they travel in the "Content" extra
		// instead.
		if ("error".equals(type) || "exception".equals(type)) {
			Intent intent = new Intent(context, InstanceLogService.class);
			intent.putExtra("Content", content.toString());
			context.startService(intent);
			return;
		}
		store.insertLog(content);
		// sending is set before startService, so later calls in this process only insert into the
		// store.
		if (!sending) {
			sending = true;
			Intent intent = new Intent(context, LogService.class);
			intent.putExtra("deviceKey", DeviceInfo.deviceKey);
			context.startService(intent);
		}
	}
}
