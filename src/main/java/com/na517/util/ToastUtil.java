/*
 * Shows a short toast from a string resource by way of ToastUtils.
 */
package com.na517.util;

import android.content.Context;

/**
 * 提示信息工具类
 */
public class ToastUtil {

	public static void show(Context context, int resId) {
		ToastUtils.showToast(context, resId);
	}
}
