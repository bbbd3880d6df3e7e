/*
 * Payment check request; FavorablMoney and FacePrice are doubles.
 */
package com.na517.model.param;


/**
 * 支付校验请求
 */
public class PayParam {
	public int PayType;
	public String OrderNo;
	public double FavorablMoney;
	public double FacePrice;
	public String CouponId;
}
