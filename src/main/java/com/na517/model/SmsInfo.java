/*
 * Serializable summary of one SMS thread: id, contact name and phone, text and time.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 一个短信会话的最新一条
 */
public class SmsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String threadId;
	public String name;
	public String phone;
	public String content;
	/** epoch ms 文本 */
	public String time;
}
