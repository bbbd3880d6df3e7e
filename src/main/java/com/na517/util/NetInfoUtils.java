/*
 * Collects network details as text for diagnostics. These are the Wi-Fi IPv4 address, falling back
 * to the first non-loopback interface address, and the first DNS server, read through reflection
 * from system properties. Failures are caught and lead to a fallback or an empty string rather
 * than an exception.
 */
package com.na517.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * 网络信息（用于错误日志）
 */
public class NetInfoUtils {

	/**
	 * WIFI的IP地址，不在WIFI下时取本机IP
	 */
	public static String getIpAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// An address of 0 means Wi-Fi has none and triggers the fallback; a null WifiManager
			// lands in the catch and has the same result.
			int ip = wifi.getConnectionInfo().getIpAddress();
			if (ip != 0) {
				// The int keeps the first octet in its lowest byte, so the bytes are printed from
				// low to high.
				return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff,
						(ip >> 24) & 0xff);
			}
		} catch (Exception e) {
			// 取本机IP
		}
		return getLocalIpAddress();
	}

	/**
	 * DNS服务器地址
	 */
	public static String getDnsAddress() {
		try {
			// SystemProperties is a hidden platform class, so it is reached through reflection,
			// and any failure yields an empty string.
			Class<?> properties = Class.forName("android.os.SystemProperties");
			Object dns = properties.getMethod("get", String.class).invoke(null, "net.dns1");
			return dns == null ? "" : dns.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 本机非回环IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress()) {
						// Returns the first non-loopback address found, which can be IPv6
						// depending on interface order.
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// 无网络接口
		}
		return "";
	}
}
