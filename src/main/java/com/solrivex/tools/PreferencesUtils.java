/*
 * Reads and writes values in the private "solrivex_prefs" SharedPreferences file. Every method
 * opens the file by that name, so all callers share one store.
 */
package com.solrivex.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写
 */
public class PreferencesUtils {
	public static final String PREFERENCE_NAME = "solrivex_prefs";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/** 不存在时返回 null */
	public static String getString(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static boolean putString(Context context, String key, String value) {
		// commit writes synchronously and returns whether the write succeeded, so these calls
		// block the calling thread until the disk write finishes.
		return prefs(context).edit().putString(key, value).commit();
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean putLong(Context context, String key, long value) {
		return prefs(context).edit().putLong(key, value).commit();
	}
}
