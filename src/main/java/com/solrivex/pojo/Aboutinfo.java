/*
 * Holds a two-part response: status carries code and msg strings, and data carries url and a_tel
 * strings, all reached through plain getters and setters. Unlike most response classes here, it
 * does not extend BaseRespData and declares its own status part.
 */
package com.solrivex.pojo;

/**
 * 关于我们返回
 */
public class Aboutinfo {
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
		private String url;
		private String a_tel;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getA_tel() {
			return a_tel;
		}

		public void setA_tel(String a_tel) {
			this.a_tel = a_tel;
		}

	}
}
