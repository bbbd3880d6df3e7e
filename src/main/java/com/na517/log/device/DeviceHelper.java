/*
 * Static readers of device and app facts for the statistics logs. Each one catches its own
 * failures and returns a fallback instead of throwing, so callers always get a non-null string.
 */
package com.na517.log.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 设备信息的读取
 */
public final class DeviceHelper {

	private DeviceHelper() {
	}

	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 网络类型：WIFI、MOBILE或NONE
	 */
	public static String getNetworkType(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			// Having no active network and having one that is present but not connected both count
			// as "NONE".
			if (info == null || !info.isConnected()) {
				return "NONE";
			}
			// Any connected type other than Wi-Fi, such as mobile or Ethernet, is reported as
			// "MOBILE".
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
		} catch (Exception e) {
			return "NONE";
		}
	}

	public static String getSimOperator(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String operator = manager.getSimOperatorName();
			return operator == null ? "" : operator;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		try {
			// Returns "" when versionName is unset in the manifest or the package lookup fails.
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 渠道：清单meta-data "UMENG_CHANNEL"，没有时为空串
	 */
	public static String getAppChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data at all, so it is checked
			// before the lookup. A numeric value is returned as its text through toString.
			Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getDeviceSerial(Context context) {
		// Only a null SERIAL is mapped to "". Reading the field calls no service, so no try block
		// is used.
		String serial = Build.SERIAL;
		return serial == null ? "" : serial;
	}
}
