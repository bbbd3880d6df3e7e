/*
 * Hashes a password with MD5, returning null for null instead of the exception Md5Utils throws.
 */
package com.na517.util.encrypt;

/**
 * 密码加密
 */
public final class EncryptUtils {

	private EncryptUtils() {
	}

	/**
	 * 密码加密（MD5）
	 */
	public static String encrypt(String password) {
		return password == null ? null : Md5Utils.md5(password);
	}
}
