/*
 * Holds a response with its own status part and a data part, without extending BaseRespData. Both
 * parts have a field named code: Status.code belongs to the response status, while Data.code is a
 * separate value inside data, so the two must not be mixed up.
 */
package com.solrivex.pojo;

/**
 * 注册短信验证码返回
 */
public class RegisterVcode {
	private Status status;
	private Data data;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Status {
		private String code;
		private String msg;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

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
