/*
 * Formats numeric text for display by trimming trailing fraction zeros with a regex. Also appends
 * insurance products parsed from a JSON array to the shared Na517App.insuranceList.
 */
package com.na517.util;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.Insurance;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 保险与金额显示工具
 */
public class InsuranceUtils {

	/**
	 * Group 1 is the signed integer part. Group 2 is the dot plus the fewest digits that come
	 * before the trailing zeros, because the match is reluctant. Group 3 is any non-digit suffix,
	 * such as a unit.
	 */
	private static final Pattern NUMBER = Pattern.compile("^(-?\\d+)(\\.\\d*?)0*(\\D*)$");

	/**
	 * 去掉小数末尾的0，如"12.0"为"12"、"12.50元"为"12.5元"
	 */
	public static String trimTrailingZeros(String value) {
		if (value == null) {
			return null;
		}
		Matcher matcher = NUMBER.matcher(value.trim());
		if (!matcher.matches()) {
			// Text without a dot, such as "12" or "abc", does not match and is returned untouched,
			// including its original surrounding spaces.
			return value;
		}
		String fraction = matcher.group(2);
		// A fraction reduced to just the dot is dropped: "12.00元" gives the groups "12", "." and
		// "元", so the result is "12元".
		return matcher.group(1) + (".".equals(fraction) ? "" : fraction) + matcher.group(3);
	}

	/**
	 * 解析保险产品列表（JSON数组）加入Na517App.insuranceList
	 */
	public static void addInsurances(String jsonArray) {
		if (StringUtils2.isBlank(jsonArray)) {
			return;
		}
		// Items are appended rather than replaced, so parsing the same text twice adds them twice;
		// malformed JSON makes fastjson throw to the caller.
		List<Insurance> insurances = JSON.parseArray(jsonArray, Insurance.class);
		if (insurances != null) {
			Na517App.insuranceList.addAll(insurances);
		}
	}
}
