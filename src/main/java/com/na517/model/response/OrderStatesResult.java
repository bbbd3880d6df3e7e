/*
 * List of order states read from the ListOrderState key.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.ArrayList;

/**
 * 订单状态列表
 */
public class OrderStatesResult {
	@JSONField(name = "ListOrderState")
	public ArrayList<OrderStateInfo> listOrderState;
}
