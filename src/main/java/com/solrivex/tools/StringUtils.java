/*
 * Static format checks for phone numbers, email addresses, passwords, bank card numbers and 15- or
 * 18-digit ID numbers. The boolean checks return false on null except isMatchPas, whose result is
 * inverted; IDCardValidate instead returns a message string.
 */
package com.solrivex.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 字符串格式校验
 */
public class StringUtils {
	/**
	 * Eleven digits in all: a 1, then a digit from 3 to 9, then nine more digits.
	 */
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern PASSWORD = Pattern.compile("^[a-zA-Z0-9]{6,12}$");
	private static final Set<String> AREA_CODES = new HashSet<String>(Arrays.asList(
			"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35",
			"36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54",
			"61", "62", "63", "64", "65", "71", "81", "82", "91"));
	private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CHECK_CODES = "10x98765432";

	/** 11位手机号 */
	public static boolean isPhoneNO(String mobile) {
		return mobile != null && PHONE.matcher(mobile).matches();
	}

	public static boolean isEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	/** 密码不是6到12位字母和数字时返回 true */
	public static boolean isMatchPas(String password) {
		// True means the password fails the rule: it is null, or it is not 6 to 12 ASCII letters
		// and digits.
		return password == null || !PASSWORD.matcher(password).matches();
	}

	/** 银行卡号 Luhn 校验 */
	public static boolean checkBankCard(String cardId) {
		if (cardId == null || !cardId.matches("\\d{13,19}")) {
			return false;
		}
		int sum = 0;
		boolean doubled = false;
		// Doubles every second digit from the right and subtracts 9 from any result above 9. For
		// example, 4111111111111111 sums eight plain ones (8), seven doubled ones (14) and the
		// doubled 4 (8) to 30, which divides by 10, so it passes.
		for (int i = cardId.length() - 1; i >= 0; i--) {
			int n = cardId.charAt(i) - '0';
			if (doubled) {
				n *= 2;
				if (n > 9)
					n -= 9;
			}
			sum += n;
			doubled = !doubled;
		}
		return sum % 10 == 0;
	}

	/**
	 * 身份证号校验（15位或18位，18位末位可为x），有效时返回"该身份证有效"，否则返回错误说明
	 */
	public static String IDCardValidate(String IDStr) throws ParseException {
		if (IDStr == null || (IDStr.length() != 15 && IDStr.length() != 18)) {
			return "身份证号码长度应该为15位或18位。";
		}
		// A 15-digit number is widened by inserting "19" after its first six digits, giving a
		// 17-digit body laid out like the first 17 characters of an 18-digit number.
		String ai = IDStr.length() == 18 ? IDStr.substring(0, 17)
				: IDStr.substring(0, 6) + "19" + IDStr.substring(6, 15);
		if (!ai.matches("\\d+")) {
			return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
		}
		String birthday = ai.substring(6, 14);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
		// forward.
		format.setLenient(false);
		Date date;
		try {
			date = format.parse(birthday);
		} catch (ParseException e) {
			return "身份证生日无效。";
		}
		int year = Integer.parseInt(birthday.substring(0, 4));
		if (year < 1900 || date.after(new Date())) {
			return "身份证生日不在有效范围。";
		}
		if (!AREA_CODES.contains(ai.substring(0, 2))) {
			return "身份证地区编码错误。";
		}
		if (IDStr.length() == 18) {
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (ai.charAt(i) - '0') * ID_WEIGHTS[i];
			}
			// The weighted digit sum mod 11 indexes ID_CHECK_CODES; for example, a remainder of 2
			// expects 'x'. The last character is lower-cased, so 'X' also matches.
			char check = ID_CHECK_CODES.charAt(sum % 11);
			if (check != Character.toLowerCase(IDStr.charAt(17))) {
				return "身份证无效，不是合法的身份证号码";
			}
		}
		return "该身份证有效";
	}
}
