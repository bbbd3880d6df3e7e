/*
 * Forwards MD5 hashing to com.na517.util.crypto.Md5Utils.
 */
package com.na517.util.encrypt;

/**
 * MD5摘要
 */
public final class Md5Utils {

	private Md5Utils() {
	}

	public static String md5(String text) {
		return com.na517.util.crypto.Md5Utils.md5(text);
	}
}
