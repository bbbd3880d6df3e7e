/*
 * Signs UTF-8 text with SHA1withRSA using a PKCS#8 private key given as Base64 text, and returns
 * the signature as Base64.
 */
package com.na517.util.rsa;

import com.na517.util.crypto.Base64Codec;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名（SHA1withRSA）
 */
public final class RsaSignUtil {

	private RsaSignUtil() {
	}

	/**
	 * @param content 待签名内容（UTF-8）
	 * @param privateKey PKCS8格式私钥的Base64文本
	 * @return 签名的Base64文本，失败时为null
	 */
	public static String sign(String content, String privateKey) {
		try {
			// Base64Codec skips whitespace, so key text broken across lines still decodes.
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey.getBytes("US-ASCII")));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(spec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return new String(Base64Codec.encode(signature.sign()), "US-ASCII");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
