/*
 * Shows short toasts from text or a string resource, doing nothing when the context or the text is
 * null. showToastResource behaves the same as the int overload.
 */
package com.na517.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public class ToastUtils {

	public static void showToast(Context context, String text) {
		if (context == null || text == null) {
			return;
		}
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToastResource(Context context, int resId) {
		showToast(context, resId);
	}
}
