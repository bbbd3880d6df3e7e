/*
 * Response whose data object carries one int status; being a primitive, it reads 0 when never set.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 手机号检查返回
 */
public class CheckPhone extends BaseRespData {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private int status;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
