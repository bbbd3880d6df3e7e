/*
 * Common fields of a notification message, parsed by fastjson from capitalised JSON keys, with
 * notifyMsgType holding one of the MSG_ codes below. FlightChangeMsg extends it with flight
 * fields.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class BaseMsg implements Serializable{

	private static final long serialVersionUID = 1L;
	//1：其他、2：系统消息、3：机票相关、4:航班动态、5：退订相关
	public static final int MSG_OTHER = 1;
	public static final int MSG_SYSTEM = 2;
	public static final int MSG_TICKET = 3;
	public static final int MSG_FLIGHT_CHANGE = 4;
	public static final int MSG_REFUND = 5;

	public int id;
	@JSONField(name = "NotifyID")
	public String notifyID;
	@JSONField(name = "NotifyMsgType")
	public int notifyMsgType;
	@JSONField(name = "MsgTitle")
	public String title;
	@JSONField(name = "Time")
	public String time;
	@JSONField(name = "MsgDesc")
	public String msgDesc;


}
