/*
 * Response whose data object holds one money value as a String, so numeric use requires parsing
 * and handling of null.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 账户余额返回
 */
public class RestMoney extends BaseRespData {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String money;

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

	}
}
