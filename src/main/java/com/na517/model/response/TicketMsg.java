/*
 * Ticket or refund message extending BaseMsg. The order id arrives under the key Id; voyage,
 * takeoff time and phone are text, and type and status are ints.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BaseMsg;

/**
 * 出票/退票消息
 */
public class TicketMsg extends BaseMsg {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Type")
	public int type;
	@JSONField(name = "OrderStatus")
	public int orderStatus;
	@JSONField(name = "Voyage")
	public String voyage;
	@JSONField(name = "TakeoffTime")
	public String takeoffTime;
	@JSONField(name = "Id")
	public String orderId;
	@JSONField(name = "Tel")
	public String tel;
}
