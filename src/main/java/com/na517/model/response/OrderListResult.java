/*
 * One page of orders: ListOrderBase entries plus the status filter, page index, page size and
 * TotalCount, all under capitalized keys.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.OrderBaseInfoParam;
import java.util.ArrayList;

/**
 * 订单列表的一页
 */
public class OrderListResult {
	@JSONField(name = "ListOrderBase")
	public ArrayList<OrderBaseInfoParam> listOrderBase;
	@JSONField(name = "OrderStatus")
	public int orderStatus;
	@JSONField(name = "PageIndex")
	public int pageIndex;
	@JSONField(name = "PageSize")
	public int pageSize;
	@JSONField(name = "TotalCount")
	public int totalCount;
}
