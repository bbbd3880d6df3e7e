/*
 * Static helpers: reading the app's version name, starting browser and call intents, checking for
 * an installed package, hiding the soft keyboard, formatting dates from a resource pattern, and a
 * touch listener that dims a pressed view. None keeps state between calls.
 */
package com.solrivex.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solrivex.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 应用相关的工具方法
 */
public class AppUtils {

	/**
	 * Looks up this app's own package; if the lookup fails, an empty string is returned rather
	 * than null.
	 */
	public static String getVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	/** 用浏览器打开网址 */
	public static void loadbrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets the intent start from a non-Activity context such as an Application.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 拨打电话 */
	public static void callTel(Context context, String tel) {
		// ACTION_CALL places the call directly rather than opening the dialer, which requires the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 是否安装了QQ客户端 */
	public static boolean isQQClientAvailable(Context context) {
		// Scans every installed package for an exact package-name match; a null list counts as not
		// installed.
		List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
		if (infos != null) {
			for (PackageInfo info : infos) {
				if ("com.tencent.mobileqq".equals(info.packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/** 隐藏软键盘 */
	public static void hiddenKeyBord(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 按 R.string.dateformat 格式化日期 */
	public static String getCommFormatDate(Context context, Date date) {
		// A new formatter is built on each call from the R.string.dateformat pattern and the
		// default locale.
		SimpleDateFormat format = new SimpleDateFormat(context.getString(R.string.dateformat));
		return format.format(date);
	}

	/** 按下时变透明 */
	public static class OnTouchListener_view_transparency implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setAlpha(0.5f);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				v.setAlpha(1f);
				break;
			}
			// Returning false leaves the event unconsumed, so click listeners still fire. CANCEL
			// restores full opacity when a gesture is aborted.
			return false;
		}
	}
}
