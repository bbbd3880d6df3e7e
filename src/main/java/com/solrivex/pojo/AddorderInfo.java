/*
 * Response holding, beyond what BaseRespData provides, a data object with the single order_number
 * string; data stays null if never set.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 提交订单返回
 */
public class AddorderInfo extends BaseRespData {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String order_number;

		public String getOrder_number() {
			return order_number;
		}

		public void setOrder_number(String order_number) {
			this.order_number = order_number;
		}
	}
}
