/*
 * Checks a resident identity number in a fixed order and returns a code for the first test that
 * fails: length, then digits, then birth date, then region prefix, then the check character. The
 * 15-character form has no check character, so it passes once the first four tests pass. The other
 * public methods are aliases of validate.
 */
package com.na517.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验（18位及15位）
 */
public class IdCardValidator {

	/** 省级行政区代码 */
	private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

	/**
	 * One weight per body digit; the sum of digit times weight, taken modulo 11, indexes
	 * CHECK_CODES.
	 */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

	/**
	 * Indexed by the remainder 0 to 10; for example, remainder 0 maps to 1 and remainder 2 maps to
	 * X.
	 */
	private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

	/**
	 * 校验身份证号码
	 * 
	 * @return 0 正确，1 长度错误，2 格式错误，3 出生日期错误，4 地区码错误，5 校验码错误
	 */
	public static int validate(String id) {
		if (id == null) {
			return 1;
		}
		// Trimming and upper-casing mean a lowercase x is accepted as the check character.
		id = id.trim().toUpperCase(Locale.US);
		if (id.length() != 18 && id.length() != 15) {
			return 1;
		}
		String body = id.length() == 18 ? id.substring(0, 17) : id;
		// Every character before the last one of an 18-character number must be a digit, and the
		// last may be a digit or X; a 15-character number must be all digits.
		if (!body.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
			return 2;
		}
		// Reached only after the digit test, so birthDate always receives digits at the date
		// positions.
		if (birthDate(id) == null) {
			return 3;
		}
		// The first two digits must match a whole comma-delimited entry in PROVINCES.
		if (PROVINCES.indexOf("," + id.substring(0, 2) + ",") < 0) {
			return 4;
		}
		// Only 18-character numbers carry a check character.
		if (id.length() == 18 && id.charAt(17) != checkCode(body)) {
			return 5;
		}
		return 0;
	}

	/**
	 * Returns the same codes as validate.
	 */
	public static int checkCertiCode(String id) {
		return validate(id);
	}

	/**
	 * True only when validate returns 0.
	 */
	public static boolean isValid(String id) {
		return validate(id) == 0;
	}

	/**
	 * Same result as isValid.
	 */
	public static boolean isValidCertiCode(String id) {
		return validate(id) == 0;
	}

	/**
	 * 号码中的出生日期，不合法或晚于今天时为null
	 */
	static Date birthDate(String id) {
		// Same date positions as AgeUtils: an 18-character number holds yyyyMMdd at index 6 to 13,
		// and a 15-character number holds yyMMdd, which is prefixed with 19.
		String text = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		format.setLenient(false);
		try {
			Date date = format.parse(text);
			// Rejects dates after now and text below the fixed lower bound. The string comparison
			// works because both values are fixed-width yyyyMMdd.
			if (date.after(new Date()) || text.compareTo("18000101") < 0) {
				return null;
			}
			return date;
		} catch (ParseException e) {
			return null;
		}
	}

	private static char checkCode(String body) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// For example, seventeen 1s sum to the total of the weights, 100; the remainder 1
			// gives the check character 0.
			sum += (body.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES[sum % 11];
	}
}
