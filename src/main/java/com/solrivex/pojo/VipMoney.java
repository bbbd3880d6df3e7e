/*
 * Response whose data object holds two price strings, vip_money and vip_diamond_money, kept as
 * separate fields. Both are text, so comparing or adding them needs parsing, and either reads null
 * when never set.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 会员价格返回
 */
public class VipMoney extends BaseRespData {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String vip_money;
		private String vip_diamond_money;

		public String getVip_money() {
			return vip_money;
		}

		public void setVip_money(String vip_money) {
			this.vip_money = vip_money;
		}

		public String getVip_diamond_money() {
			return vip_diamond_money;
		}

		public void setVip_diamond_money(String vip_diamond_money) {
			this.vip_diamond_money = vip_diamond_money;
		}

	}
}
