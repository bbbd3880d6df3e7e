/*
 * Holds a response with its own status part (code and msg strings) and a data part with one
 * user_integral value; it does not extend BaseRespData.
 */
package com.solrivex.pojo;

/**
 * 当前积分返回
 */
public class Mysocore {
	private StatusEntity status;
	private DataEntity data;

	public StatusEntity getStatus() {
		return status;
	}

	public void setStatus(StatusEntity status) {
		this.status = status;
	}

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class StatusEntity {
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

	public static class DataEntity {
		/**
		 * The value is a String, so any arithmetic on it needs parsing first, and an unset value
		 * is null.
		 */
		private String user_integral;

		public String getUser_integral() {
			return user_integral;
		}

		public void setUser_integral(String user_integral) {
			this.user_integral = user_integral;
		}

	}
}
