/*
 * Response whose data object holds a single r_number string, readable via getData().getR_number()
 * once data has been set.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 充值下单返回
 */
public class Recharge extends BaseRespData {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String r_number;

		public String getR_number() {
			return r_number;
		}

		public void setR_number(String r_number) {
			this.r_number = r_number;
		}
	}
}
