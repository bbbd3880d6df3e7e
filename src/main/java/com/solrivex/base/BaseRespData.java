/*
 * The status part every response carries: a numeric code and a message, read by the screens after
 * parsing.
 */
package com.solrivex.base;

/**
 * 接口返回数据的公共部分：{"status":{"code":0,"msg":"..."}, ...}
 */
public class BaseRespData {

	public Status status;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public static class Status {
		/** public: RegisterActivity reads it directly */
		public int code;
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
}
