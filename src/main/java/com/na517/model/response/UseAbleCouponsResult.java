/*
 * Serializable holder for a coupon query answer: two favorable amounts, a usability flag and the
 * list of coupons, with no logic of its own.
 */
package com.na517.model.response;

import com.na517.model.Coupon;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * 可用红包
 */
public class UseAbleCouponsResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public double favorablMoney;
	public double favorableMoneyNoWirelessFee;
	/** 0 不显示, 1 可用, 2 不足 */
	public int isUsable;
	public ArrayList<Coupon> coupons;
}
