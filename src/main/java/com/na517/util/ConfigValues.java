/*
 * Named accessors over OnlineConfigStorage. Each method reads one online configuration key and
 * returns its text without parsing, so callers do the splitting, conversion and fallback
 * themselves. Only getAirLineInfo supplies its own default.
 */
package com.na517.util;

import android.content.Context;

import com.na517.util.onlineconfig.OnlineConfigStorage;

/**
 * 在线配置参数的取值，未下发时为null（调用方使用默认值）
 */
public class ConfigValues {

	/** 邮寄方式名称，逗号分隔 */
	public static String getMailTip(Context context) {
		// The whole comma-separated list comes back as a single string; splitting it is left to
		// the caller.
		return OnlineConfigStorage.getValue(context, "MailTip");
	}

	/** 邮寄方式价格，逗号分隔 */
	public static String getMailPrice(Context context) {
		return OnlineConfigStorage.getValue(context, "MailPrice");
	}

	/** 邮寄方式类型值，逗号分隔 */
	public static String getMailType(Context context) {
		return OnlineConfigStorage.getValue(context, "MailType");
	}

	/** 默认邮寄方式 */
	public static String getMailDefaultType(Context context) {
		return OnlineConfigStorage.getValue(context, "MailDefaultType");
	}

	/** 舱位验证超时（毫秒） */
	public static String getValidCabinTimeOut(Context context) {
		// The timeout comes back as text, not a number, so the caller must parse it and handle
		// null or malformed values.
		return OnlineConfigStorage.getValue(context, "ValidCabinTimeOut");
	}

	/**
	 * Raw text with no parsing and no default.
	 */
	public static String getRetrieveIncome(Context context) {
		return OnlineConfigStorage.getValue(context, "RetrieveIncome");
	}

	/**
	 * Raw text with no parsing and no default.
	 */
	public static String getRetrieveLoss(Context context) {
		return OnlineConfigStorage.getValue(context, "RetrieveLoss");
	}

	/**
	 * Raw text; any numeric conversion is up to the caller.
	 */
	public static String getSmsParseUserPercent(Context context) {
		return OnlineConfigStorage.getValue(context, "SmsParseUserPercent");
	}

	/** 保险说明（HTML） */
	public static String getInsuranceTip(Context context) {
		return OnlineConfigStorage.getValue(context, "InsuranceTip");
	}

	/** 航空公司信息，JSON数组，未下发时为"[]" */
	public static String getAirLineInfo(Context context) {
		String value = OnlineConfigStorage.getValue(context, "AirLineInfo");
		// An empty JSON array instead of null lets callers parse the result without a null check.
		return value == null ? "[]" : value;
	}
}
