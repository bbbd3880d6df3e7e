/*
 * Hashes UTF-8 text with MD5 into 32 lowercase hex characters; encrypt makes the same call.
 */
package com.na517.util.crypto;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public final class Md5Utils {

	private Md5Utils() {
	}

	/**
	 * UTF-8文本的MD5，32位小写十六进制
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : bytes) {
				// Emitting two digits per byte keeps leading zeros, so byte 0x0A gives 0a.
				hex.append(Character.forDigit((b >> 4) & 0xf, 16));
				hex.append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			// Any failure, including a null text, surfaces as IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 密码加密（MD5）
	 */
	public static String encrypt(String password) {
		return md5(password);
	}
}
