/*
 * Reads a log type and JSON text from an intent's "LogType" and "Content" extras on the
 * IntentService worker thread. It hands them to LogUploader to send or store. Content that is not
 * valid JSON is printed and dropped.
 */
package com.na517.uas;

import android.app.IntentService;
import android.content.Intent;

import com.na517.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志收集服务。
 */
public class LogService extends IntentService {

	public LogService() {
		super("CrashService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			String content = intent.getExtras().getString("Content");
			int log = intent.getExtras().getInt("LogType");
			LogUtils.e("TAG", "log:" + log);
			LogUtils.e("TAG", "content:" + content);
			LogUploader.getInstance(this).uploadLog(log, new JSONObject(content));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
