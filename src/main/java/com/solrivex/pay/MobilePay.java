/*
 * Starts an Alipay payment through AlipayService for three kinds of payment. Each kind differs
 * only in its subject text and notify URL, and the listener gets the result.
 */
package com.solrivex.pay;

import android.app.Activity;

import com.dr.pay.alipay.AlipayService;
import com.dr.pay.common.OnPayListener;
import com.solrivex.net.APIMannager;

import java.text.DecimalFormat;

/**
 * 支付宝支付
 */
public class MobilePay {

	/** 商品订单支付 */
	public static void alipay(Activity activity, float money, String orderNo, OnPayListener listener) {
		pay(activity, "商品订单", money, orderNo, APIMannager.getAlipayURL(), listener);
	}

	/** 余额充值 */
	public static void alipayforrecharge(Activity activity, float money, String r_number, OnPayListener listener) {
		pay(activity, "余额充值", money, r_number, APIMannager.getrechargeAlipayURL(), listener);
	}

	/** 开通会员 */
	public static void alipayforvipupdate(Activity activity, float money, String vo_number, OnPayListener listener) {
		pay(activity, "会员升级", money, vo_number, APIMannager.vipnotify, listener);
	}

	private static void pay(Activity activity, String subject, float money, String orderNo,
			String notifyUrl, OnPayListener listener) {
		// The amount is formatted with exactly two decimals. For example, 12.5 becomes "12.50" and
		// 3 becomes "3.00".
		String price = new DecimalFormat("0.00").format(money);
		// The subject text is passed as both of the first two arguments. The order or recharge
		// number goes with the notify URL.
		new AlipayService(activity, listener).pay(subject, subject, price, orderNo, notifyUrl);
	}
}
