/*
 * A BaseMsg carrying its MsgContent text. isRead has no JSONField name, so it keeps its own.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 其他/系统消息
 */
public class OtherMsg extends BaseMsg {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "MsgContent")
	public String msgContent;
	public boolean isRead;
}
