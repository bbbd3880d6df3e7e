/*
 * Response carrying a list of message entries, each with an id, a title, content, an int is_read
 * and a long create_time.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

import java.util.List;

/**
 * 留言列表返回
 */
public class MsgData extends BaseRespData {
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Unlike the string-typed records elsewhere, is_read and create_time are primitives, so an
	 * unset value reads 0 rather than null and needs no parsing by readers.
	 */
	public static class Data {
		private String id;
		private int is_read;
		private String title;
		private long create_time;
		private String content;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public int getIs_read() {
			return is_read;
		}

		public void setIs_read(int is_read) {
			this.is_read = is_read;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public long getCreate_time() {
			return create_time;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
