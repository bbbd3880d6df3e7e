/*
 * Device and input helpers. They cover connectivity and GPS state read through the application
 * context, MD5 digests of a package's signing certificates, a device id with fallbacks, and regex
 * checks for mobile and landline numbers. The state checks return false before the application
 * object exists. The signature helper returns an empty array instead of throwing, and the number
 * checks return false for null.
 */
package com.na517.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.na517.Na517App;
import com.na517.util.crypto.Md5Utils;

import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 手机相关工具类
 */
public class PhoneUtils2 {

	/** 手机号：1开头11位 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 电话号码：手机号或带区号的固话 */
	private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable() {
		Context context = Na517App.getApplication();
		if (context == null) {
			return false;
		}
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// A network counts only when the active one is connected, not merely connecting.
		return info != null && info.isConnected();
	}

	/**
	 * GPS是否打开
	 */
	public static boolean isGpsEnabled() {
		Context context = Na517App.getApplication();
		if (context == null) {
			return false;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked; network-based location does not count.
		return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * 取得应用签名证书的MD5
	 */
	@SuppressLint("PackageManagerGetSignatures")
	public static String[] getSignatures(Context context, String packageName) {
		try {
			// An unknown package, or any other failure, lands in the catch and gives an empty
			// array.
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			if (signatures == null) {
				return new String[0];
			}
			String[] result = new String[signatures.length];
			for (int i = 0; i < signatures.length; i++) {
				// The digest input is the hex text from toCharsString, not the raw certificate
				// bytes.
				result[i] = Md5Utils.md5(signatures[i].toCharsString());
			}
			return result;
		} catch (Exception e) {
			return new String[0];
		}
	}

	/**
	 * 取得设备ID：IMEI，没有时取ANDROID_ID，再没有时随机生成
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// May throw without the phone permission; any exception falls through to the next
			// source.
			deviceId = manager.getDeviceId();
		} catch (Exception e) {
			deviceId = null;
		}
		if (StringUtils2.isBlank(deviceId)) {
			try {
				// Reached when the telephony id is null or blank.
				deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			} catch (Exception e) {
				deviceId = null;
			}
		}
		if (StringUtils2.isBlank(deviceId)) {
			// The random id is not stored here, so each call that reaches this step returns a
			// different value.
			deviceId = UUID.randomUUID().toString().replace("-", "");
		}
		return deviceId;
	}

	/**
	 * 是否手机号
	 */
	public static boolean isMobile(String number) {
		// Matches a 1, then a digit from 3 to 9, then nine more digits, eleven in all; leading and
		// trailing spaces are ignored.
		return number != null && MOBILE.matcher(number.trim()).matches();
	}

	/**
	 * 是否电话号码（手机或固话）
	 */
	public static boolean isPhoneNumber(String number) {
		// Also accepts a landline: 0, then two or three digits, an optional hyphen, then seven or
		// eight digits.
		return number != null && PHONE.matcher(number.trim()).matches();
	}

	/**
	 * 是否有效的联系电话
	 */
	public static boolean isValidPhone(String number) {
		// Same result as isPhoneNumber.
		return isPhoneNumber(number);
	}
}
