/*
 * Wraps one message string, fixed at construction and read back via getmMsg.
 */
package com.solrivex.personcenter;

/**
 * EventBus 事件：mMsg 为事件名
 */
public class EventBusType {
	private String mMsg;

	public EventBusType(String msg) {
		mMsg = msg;
	}

	public String getmMsg() {
		return mMsg;
	}
}
