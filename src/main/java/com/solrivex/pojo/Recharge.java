package com.solrivex.pojo;

/**
 * 充值下单返回
 */
public class Recharge {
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
		private int code;
		private String msg;

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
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
		private String r_number;

		public String getR_number() {
			return r_number;
		}

		public void setR_number(String r_number) {
			this.r_number = r_number;
		}

	}
}
