/*
 * Order reply whose OrderBase key maps to one OrderBaseInfoParam.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.OrderBaseInfoParam;

/**
 * 下单返回
 */
public class OrderBaseResult {
	@JSONField(name = "OrderBase")
	public OrderBaseInfoParam oBaseInfoParam;
}
