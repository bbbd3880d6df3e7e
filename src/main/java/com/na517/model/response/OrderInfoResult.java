/*
 * Wrapper holding one OrderInfoData under its field name.
 */
package com.na517.model.response;


/**
 * 订单详情
 */
public class OrderInfoResult {
	public OrderInfoData orderInfoData;
}
