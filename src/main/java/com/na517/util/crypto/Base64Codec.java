/*
 * Converts bytes to and from standard padded Base64. encode turns every 3 input bytes into 4
 * alphabet characters. decode reverses this through the VALUES table and returns null on any
 * invalid input instead of throwing.
 */
package com.na517.util.crypto;

import java.io.ByteArrayOutputStream;

/**
 * Base64编解码（标准字母表，带填充）
 */
public final class Base64Codec {

	private static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Maps an ASCII code to its 6-bit value. -1 marks every code outside the alphabet, including
	 * '=' and whitespace.
	 */
	private static final int[] VALUES = new int[128];

	static {
		for (int i = 0; i < VALUES.length; i++) {
			VALUES[i] = -1;
		}
		for (int i = 0; i < ALPHABET.length; i++) {
			VALUES[ALPHABET[i]] = i;
		}
	}

	private Base64Codec() {
	}

	/**
	 * 编码为ASCII字节
	 */
	public static byte[] encode(byte[] data) {
		// data must not be null. Every 3 bytes make 4 characters, so 1 byte gives 4 and 4 bytes
		// give 8.
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
			out.append(ALPHABET[b0 >> 2]);
			out.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
			// A missing second or third input byte becomes '='. One byte 0x4D gives T (19), Q (16)
			// and then ==, so TQ==.
			out.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			out.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
		}
		byte[] result = new byte[out.length()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) out.charAt(i);
		}
		return result;
	}

	/**
	 * 解码ASCII字节，忽略空白字符
	 * 
	 * @return 解码结果，输入不合法时为null
	 */
	public static byte[] decode(byte[] ascii) {
		if (ascii == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(ascii.length * 3 / 4);
		int buffer = 0;
		int count = 0;
		int padding = 0;
		for (byte b : ascii) {
			int c = b & 0xff;
			if (c == ' ' || c == '\r' || c == '\n' || c == '\t') {
				continue;
			}
			if (c == '=') {
				padding++;
				continue;
			}
			// Any data character after '=' makes the input invalid, so padding can only come at
			// the end.
			if (padding > 0 || c >= 128 || VALUES[c] < 0) {
				return null;
			}
			buffer = (buffer << 6) | VALUES[c];
			count++;
			if (count == 4) {
				// write keeps only the low 8 bits, so shifting by 16, 8 and 0 emits the three
				// bytes of the 24-bit group.
				out.write(buffer >> 16);
				out.write(buffer >> 8);
				out.write(buffer);
				buffer = 0;
				count = 0;
			}
		}
		// A lone leftover character carries only 6 bits, which is not a whole byte. For TQ==,
		// buffer ends at 19 << 6 | 16 = 1232 with count 2, and 1232 >> 4 = 77 = 0x4D. Padding is
		// not required, so TQ decodes the same way.
		if (count == 1 || padding > 2) {
			return null;
		}
		if (count == 2) {
			out.write(buffer >> 4);
		} else if (count == 3) {
			out.write(buffer >> 10);
			out.write(buffer >> 2);
		}
		return out.toByteArray();
	}
}
