/*
 * Encodes text as UTF-8 through ByteCipher and returns the ASCII result as a string. Null text or
 * a charset failure gives an empty string.
 */
package com.na517.util.crypto;

import java.io.UnsupportedEncodingException;

/**
 * 上线参数加密（与报文相同的编码）
 */
public final class CryptoUtils {

	private CryptoUtils() {
	}

	public static String encrypt(String text) {
		if (text == null) {
			return "";
		}
		try {
			return new String(ByteCipher.encode(text.getBytes("UTF-8")), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
