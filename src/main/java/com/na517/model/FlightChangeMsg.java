/*
 * Extends BaseMsg with a flight-change notice's order id, departure time, flight number and
 * status, and builds the one-line text shown for that notice.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.util.TimeUtil;

public class FlightChangeMsg extends BaseMsg {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Id")
	public String orderId;
	@JSONField(name = "StartTime")
	public String startTime;
	@JSONField(name = "FlightNum")
	public String flightNum;
	@JSONField(name = "Status")
	public int status;

	public static String getMsgDesc(FlightChangeMsg msg) {
		String timeStr = TimeUtil.getTimeFromDate(msg.startTime);
		String dateStatus = "";
		// Statuses 1 to 4 add 提前, 延误, 取消 or 变更, and any other status adds nothing. For example,
		// status 2 with flight MU123 gives the time, three spaces, then 航班MU123延误.
		switch (msg.status) {
			case 1:
				dateStatus = "提前";
				break;
			case 2:
				dateStatus = "延误";
				break;
			case 3:
				dateStatus = "取消";
				break;
			case 4:
				dateStatus = "变更";
				break;
			default:
				break;
		}
		StringBuffer sb = new StringBuffer();
		sb.append(timeStr).append("   ").append("航班").append(msg.flightNum)
				.append(dateStatus);
		return sb.toString();
	}
}
