/*
 * Encodes message bytes by XORing them with the repeating KEY and then Base64-encoding the result.
 * decode undoes the Base64 and applies the same XOR, which reverses itself.
 */
package com.na517.util.crypto;

/**
 * 接口报文编码：字节与密钥循环异或后做Base64，结果为ASCII。
 */
public final class ByteCipher {

	private static final byte[] KEY = "OpenPlatService".getBytes();

	private ByteCipher() {
	}

	/**
	 * 编码
	 * 
	 * @param plain 原文字节
	 * @return ASCII字节
	 */
	public static byte[] encode(byte[] plain) {
		return Base64Codec.encode(xor(plain));
	}

	/**
	 * 解码
	 * 
	 * @param text encode得到的文本
	 * @return 原文字节，文本不合法时为空数组
	 */
	public static byte[] decode(String text) {
		byte[] data = Base64Codec.decode(text.getBytes());
		// Text that Base64Codec rejects yields an empty array rather than null. A null text
		// throws.
		return data == null ? new byte[0] : xor(data);
	}

	private static byte[] xor(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
		}
		return out;
	}
}
