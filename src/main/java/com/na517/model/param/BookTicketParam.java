/*
 * Order request body. pnrInfos is created together with the object so callers can fill it at once,
 * while baseContact and delivery stay null until set.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * 下单请求
 */
public class BookTicketParam implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "TotalPrice")
	public int totalPrice;
	@JSONField(name = "PnrInfos")
	public PnrInfoParam pnrInfos = new PnrInfoParam();
	@JSONField(name = "Contact")
	public BaseContactsParam baseContact;
	@JSONField(name = "DeliveryInfo")
	public DeliveryInfoParam delivery;
}
