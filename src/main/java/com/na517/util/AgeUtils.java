/*
 * Decides whether a person is under a given age. The birth date comes either from the digits of an
 * identity number or from a typed date: birthDate extracts and strictly parses it, and
 * isYoungerThan compares the birth date plus the given years with the current time.
 */
package com.na517.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 年龄判断
 */
public class AgeUtils {

	/**
	 * 是否未满指定周岁
	 * 
	 * @param value 身份证号码（mode 0）或出生日期 yyyy-MM-dd（mode 1）
	 * @param mode 0 身份证号码，1 出生日期
	 * @param years 周岁数；0 表示出生日期晚于今天
	 * @return 无法取得出生日期时为false
	 */
	public static boolean isYoungerThan(String value, int mode, int years) {
		Date birth = birthDate(value, mode);
		if (birth == null) {
			return false;
		}
		Calendar limit = Calendar.getInstance();
		limit.setTime(birth);
		// "Under N years" means the birth date plus N years is still in the future. With years 2,
		// someone born one year ago gets a limit one year ahead, so the result is true. Because
		// the parsed birth is at midnight, the result is already false on the Nth birthday itself.
		limit.add(Calendar.YEAR, years);
		return limit.getTimeInMillis() > System.currentTimeMillis();
	}

	private static Date birthDate(String value, int mode) {
		if (value == null) {
			return null;
		}
		value = value.trim();
		String text;
		if (mode == 0) {
			if (value.length() == 18) {
				// In an 18-digit number, characters 7 to 14 hold yyyyMMdd. A 15-digit number holds
				// yyMMdd at characters 7 to 12, and the year is placed in the 1900s.
				text = value.substring(6, 14);
			} else if (value.length() == 15) {
				text = "19" + value.substring(6, 12);
			} else {
				return null;
			}
		} else {
			// Separators are removed, so yyyy-MM-dd and yyyy/MM/dd both become yyyyMMdd.
			text = value.replace("-", "").replace("/", "");
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Strict parsing rejects impossible values such as month 13 instead of rolling them into
		// the next year.
		format.setLenient(false);
		try {
			return format.parse(text);
		} catch (Exception e) {
			return null;
		}
	}
}
