/*
 * Splits a payment result string at semicolons and keeps the text inside the braces of the
 * resultStatus, result and memo parts. Fields stay null when raw is null or a part is missing.
 */
package com.na517.util.alipay;

/**
 * 支付宝支付结果："resultStatus={9000};memo={…};result={…}"
 */
public class AlipayResult {

	private String resultStatus;
	private String result;
	private String memo;

	public AlipayResult(String raw) {
		if (raw == null) {
			return;
		}
		for (String part : raw.split(";")) {
			// resultStatus must be tested before result, because every resultStatus part also
			// starts with result.
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			}
		}
	}

	private static String value(String part, String key) {
		String prefix = key + "={";
		int start = part.indexOf(prefix);
		// Taking the last closing brace keeps braces inside the value. resultStatus={9000} gives
		// 9000, and a part without key={ gives an empty string.
		int end = part.lastIndexOf("}");
		if (start < 0 || end < start + prefix.length()) {
			return "";
		}
		return part.substring(start + prefix.length(), end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	@Override
	public String toString() {
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
