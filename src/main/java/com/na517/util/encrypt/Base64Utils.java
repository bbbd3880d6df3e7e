/*
 * Base64-encodes UTF-8 text with Base64Codec, without the XOR step that CryptoUtils adds. "M"
 * becomes "TQ==", and null text or a charset failure returns null.
 */
package com.na517.util.encrypt;

import com.na517.util.crypto.Base64Codec;

import java.io.UnsupportedEncodingException;

/**
 * Base64工具
 */
public final class Base64Utils {

	private Base64Utils() {
	}

	/**
	 * UTF-8文本的Base64
	 */
	public static String getBase64(String text) {
		if (text == null) {
			return null;
		}
		try {
			return new String(Base64Codec.encode(text.getBytes("UTF-8")), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
