/*
 * Response with one message entry: title and content strings plus create_time as a long, which
 * reads 0 when never set. It carries the same fields as a MsgData entry minus id and is_read.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 留言详情返回
 */
public class MsgInfo extends BaseRespData {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		private String title;
		private String content;
		private long create_time;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getCreate_time() {
			return create_time;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}
	}
}
