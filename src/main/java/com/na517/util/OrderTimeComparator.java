/*
 * Orders orders newest first by comparing createTime strings in reverse, with null treated as
 * empty so those orders sort last. Equal times fall back to localCreateTime, with the larger value
 * first.
 */
package com.na517.util;

import com.na517.model.param.OrderBaseInfoParam;

import java.util.Comparator;

/**
 * 订单按下单时间倒序（新订单在前）
 */
public class OrderTimeComparator implements Comparator<OrderBaseInfoParam> {

	@Override
	public int compare(OrderBaseInfoParam left, OrderBaseInfoParam right) {
		String l = left.createTime == null ? "" : left.createTime;
		String r = right.createTime == null ? "" : right.createTime;
		// Reverse string order means newest first only while all createTime strings share one
		// fixed-width format.
		int result = r.compareTo(l);
		if (result == 0) {
			result = Long.valueOf(right.localCreateTime).compareTo(left.localCreateTime);
		}
		return result;
	}
}
