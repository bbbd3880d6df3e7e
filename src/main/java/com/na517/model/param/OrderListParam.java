/*
 * A paged request for the order list, filtered by a status string. A new instance starts at page
 * index 0 with page size 10 and the unpaid filter.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.BasePage;

public class OrderListParam extends BasePage {
	private static final long serialVersionUID = 1L;

	public static final String NO_PAY = "1";
	public static final String PAYED = "2";

	@JSONField(name = "OrderStatus")
	public String orderStatus;

	public OrderListParam() {
		super();
		pageIndex = 0;
		pageSize = 10;
		this.orderStatus = NO_PAY;
	}

	/**
	 * Maps 1 to NO_PAY ("1") and 2 to PAYED ("2"); any other number gives an empty string.
	 */
	public static String getOrderType(int orderType) {
		String type = "";
		if (orderType == 1) {
			type = NO_PAY;
		} else if (orderType == 2) {
			type = PAYED;
		}
		return type;
	}
}
