/*
 * Keeps online configuration as strings in one private SharedPreferences file. getConfigDataTime
 * and getValue read it, and only save writes it; save is package-private, so only this package can
 * write.
 */
package com.na517.util.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 在线配置参数的本地存储（SharedPreferences "online_config"）
 */
public class OnlineConfigStorage {

	private static final String FILE_NAME = "online_config";

	/** 配置数据的时间戳，服务端据此判断是否需要下发配置 */
	static final String CONFIG_DATA_TIME = "ConfigDataTime";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 本地配置的时间，没有时为空串
	 */
	public static String getConfigDataTime(Context context) {
		return context == null ? "" : prefs(context).getString(CONFIG_DATA_TIME, "");
	}

	/**
	 * 取配置值，没有时为null
	 */
	public static String getValue(Context context, String key) {
		return context == null ? null : prefs(context).getString(key, null);
	}

	/**
	 * 保存服务端下发的配置（每个键存为文本）
	 */
	static void save(Context context, JSONObject configs) {
		SharedPreferences.Editor editor = prefs(context).edit();
		for (Map.Entry<String, Object> entry : configs.entrySet()) {
			Object value = entry.getValue();
			// A null value removes the key, and other values are stored through toString, so a
			// numeric 1 reads back as "1". Keys absent from configs keep their old values.
			if (value == null) {
				editor.remove(entry.getKey());
			} else {
				editor.putString(entry.getKey(), value.toString());
			}
		}
		// commit writes to disk before returning, so the calling thread waits for the write.
		editor.commit();
	}
}
