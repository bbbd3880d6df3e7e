/*
 * Serializable list entry for one changed flight. It keeps only the original departure time and
 * one changed departure time, while FightChangeDetail holds the full before-and-after data.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 航班变动通知列表中的一项
 */
public class FightChangeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String orderId;
	public String time;
	public String depCity;
	public String arrCity;
	/** "名称|..." */
	public String carrierName;
	public String flightNum;
	public String orgDepTime;
	/** "1900..." = 无 */
	public String chgDepTime;
	/** "a|b" */
	public String passengers;
	/** 1 提前, 2 延误, 3 取消, 4 变更 */
	public int changeReson;
}
