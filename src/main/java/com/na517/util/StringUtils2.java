/*
 * Validates passenger names and converts full-width characters to half-width. checkName runs the
 * character rules in nameError and, on an error, shows the alert text whose resource name ends in
 * that error number. format, toDisplayText and toHalfWidth all share the same conversion.
 */
package com.na517.util;

import android.app.Activity;

/**
 * 字符串工具类
 */
public class StringUtils2 {

	/** 姓名最大长度（字符） */
	private static final int MAX_NAME_LENGTH = 30;

	/**
	 * 是否为null、空串或只含空白
	 */
	public static boolean isBlank(String str) {
		// trim strips only characters up to U+0020, so a string of ideographic spaces (U+3000) is
		// not blank here, and nameError then rejects it with 3.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 格式化退改签规则文本（全角转半角）
	 */
	public static String format(String str) {
		return toHalfWidth(str);
	}

	/**
	 * 规则文本的显示内容（全角转半角）
	 */
	public static String toDisplayText(String str) {
		return toHalfWidth(str);
	}

	/**
	 * 全角字符转半角字符
	 */
	public static String toHalfWidth(String str) {
		if (str == null) {
			return null;
		}
		char[] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '\u3000') {
				chars[i] = ' ';
			} else if (chars[i] > '\uFF00' && chars[i] < '\uFF5F') {
				// Full-width forms U+FF01 to U+FF5E sit 65248 above ASCII 0x21 to 0x7E. For
				// example, full-width one, 0xFF11 (65297), becomes 65297 - 65248 = 49, the
				// character '1'.
				chars[i] = (char) (chars[i] - 65248);
			}
		}
		return new String(chars);
	}

	/**
	 * 校验姓名，不合法时弹出提示
	 * 
	 * @return 0 合法，其他为错误号（对应book_add_passengers_name_errorN）
	 */
	public static int checkName(Activity activity, String name) {
		int result = nameError(name);
		if (result != 0 && activity != null) {
			// The message is looked up by resource name, so error 4 needs a string named
			// book_add_passengers_name_error4.
			DialogUtils.showAlert(activity, "提示", activity.getString(
					Na517Resource.getIdByName(activity, "string", "book_add_passengers_name_error" + result)));
		}
		return result;
	}

	/**
	 * 校验乘机人姓名，不合法时弹出提示
	 */
	public static int checkPassengerName(Activity activity, String name) {
		return checkName(activity, name);
	}

	/**
	 * 姓名规则：中文姓名（可在汉字后接拼音代替生僻字）或英文姓名“姓/名”
	 */
	static int nameError(String name) {
		if (isBlank(name)) {
			return 1;
		}
		name = name.trim();
		int chinese = 0;
		int slashes = 0;
		boolean letterSeen = false;
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c >= '0' && c <= '9') {
				return 2;
			}
			if (isChinese(c)) {
				if (letterSeen) {
					return 9;
				}
				chinese++;
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				letterSeen = true;
			} else if (c == '/') {
				slashes++;
			} else if (c != ' ') {
				return 3;
			}
		}
		// Length is checked only after every character passed, so an over-long name containing a
		// digit still reports 2, not 4. The count is taken on the trimmed name.
		if (name.length() > MAX_NAME_LENGTH) {
			return 4;
		}
		// One Chinese character alone returns 5, but one followed by letters returns 0. Letters
		// before a Chinese character already returned 9 inside the loop.
		if (chinese > 0) {
			if (name.indexOf(' ') >= 0) {
				return 10;
			}
			if (slashes > 0) {
				return 3;
			}
			if (chinese == 1 && !letterSeen) {
				return 5;
			}
			return 0;
		}
		// Without Chinese, the name must be letters split by exactly one inner slash: AB/CD gives
		// 0, AB CD gives 6, /CD gives 7 and AB/CD/EF gives 8.
		if (slashes == 0) {
			return 6;
		}
		if (name.startsWith("/") || name.endsWith("/")) {
			return 7;
		}
		if (slashes > 1) {
			return 8;
		}
		return 0;
	}

	private static boolean isChinese(char c) {
		return c >= '\u4e00' && c <= '\u9fa5';
	}
}
