/*
 * Gathers device, system and app details into public static fields that other code reads directly.
 * initDeviceInfo fills them on its first call and then sets a private flag, so later calls change
 * nothing; before that call those fields are null. Sources are DeviceHelper, Build, Settings,
 * Locale, TimeZone and the Wi-Fi service, with several empty results swapped for defaults.
 */
package com.na517.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.na517.log.device.DeviceHelper;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备基本信息
 *
 */
public final class DeviceInfo {

	public static boolean enabled = false;

	public static String logUploadUrl = null;

	public static long homePressedTime = 0;

	public static String deviceKey = null;

	public static int maxCacheAge = 90;

	public static long firstScreenTime = 0;

	public static long lastSeenTime = 0;

	public static long sessionStartTime = 0;

	public static long loadStartTime = 0;

	public static String appVersionCode = null;

	/**
	 * Set only as the last step of initDeviceInfo; once true, repeated calls keep the first
	 * values, so a later change such as a new network type is not picked up.
	 */
	private static boolean initialized = false;

	public static String deviceSerial = null;
	public static String osName = null;

	public static String imei = null;

	public static String networkType = null;

	public static String simOperator = null;

	public static String appVersion = null;
	public static String language = null;
	public static String timeZoneOffset = null;

	public static String appChannel = null;

	/** 设备的MAC地址 */
	public static String macAddress = null;

	public static String androidId = null;

	/** 设备型号 */
	public static String deviceModelName = null;
	public static String brand = null;
	public static String model = null;
	public static String cpuAbi = null;
	public static String screenSize = null;

	/**
	 * 初始化设备和系统信息
	 */
	public static final void initDeviceInfo(Context context) {
		if (!initialized) {

			osName = "Android";
			imei = DeviceHelper.getImei(context);
			networkType = DeviceHelper.getNetworkType(context);
			simOperator = DeviceHelper.getSimOperator(context);
			appVersion = DeviceHelper.getAppVersion(context);
			// 语言
			Locale locale = context.getResources().getConfiguration().locale;
			// The result always contains the underscore, so a locale with neither language nor
			// country gives "_", which becomes zh_CN; a half-empty locale such as "en_" is kept as
			// is.
			language = locale.getLanguage() + "_" + locale.getCountry();
			language = !TextUtils.isEmpty(language) ? language : "zh_CN";
			language = "_".equals(language) ? "zh_CN" : language;
			// 时区
			timeZoneOffset = "" + TimeZone.getDefault().getRawOffset()
					/ (1000 * 60 * 60);
			// The raw offset is in milliseconds and ignores daylight saving; integer division
			// truncates, so UTC+5:30 (19800000 ms) gives "5".
			timeZoneOffset = !TextUtils.isEmpty(timeZoneOffset) ? timeZoneOffset
					: "8";
			appChannel = DeviceHelper.getAppChannel(context);
			// 获取mac地址：
			String macAddress;
			// The MAC is read only when ACCESS_WIFI_STATE is granted; otherwise it stays null and
			// is stored as an empty string.
			boolean isAccessWifiStateAuthorized=(context.getPackageManager().checkPermission("android.permission.ACCESS_WIFI_STATE",context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
			if (isAccessWifiStateAuthorized) {
				WifiManager wifiMgr = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();

			} else {

				macAddress = null;
			}
			// Qualified by the class name because the local macAddress shadows the static field.
			DeviceInfo.macAddress = !TextUtils.isEmpty(macAddress) ? macAddress
					: "";

			// 获取android id
			final String ANDROID_ID = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);

			androidId = !TextUtils.isEmpty(ANDROID_ID) ? ANDROID_ID : "";

			String manufacturer = Build.MANUFACTURER;
			String _deviceModelName = Build.MODEL;

			// The prefix check is case-sensitive: manufacturer "Maker" with model "X1" gives
			// "Maker X1", while model "Maker X1" stays unchanged.
			if (!_deviceModelName.startsWith(manufacturer)) {
				_deviceModelName = manufacturer + " " + _deviceModelName;
			}

			deviceModelName = _deviceModelName;

			brand = Build.BRAND;
			model = Build.MODEL;
			cpuAbi = Build.CPU_ABI;

			// Metrics keep their zero defaults unless context is an Activity, so other contexts
			// record "height: 0,width: 0".
			DisplayMetrics metrics = new DisplayMetrics();
			if (context instanceof Activity) {
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(metrics);
			}
			screenSize = String.format("height: %d,width: %d",
					metrics.heightPixels, metrics.widthPixels);
			deviceSerial = DeviceHelper.getDeviceSerial(context);

			// Set last, so an exception in any step above leaves it false and the next call
			// retries everything.
			initialized = true;
		}
	}
}
