/*
 * Response whose data object holds one code string; the data field is public, so it can be read
 * directly as well as through getData.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 找回密码验证码返回
 */
public class PasswordCode extends BaseRespData {
	public Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String code;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}
	}
}
