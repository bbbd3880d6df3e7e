/*
 * Carries one flight segment and the chosen seat as a serializable value: route, date, flight
 * number and seat code, class and message, each bound by fastjson to a capitalized JSON key such
 * as SeatCode.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FlightSeatParam implements Serializable{
	private static final long serialVersionUID = 1L;
	@JSONField(name="AirLine")
	public String airLine;
	@JSONField(name="DepDate")
	public String depDate;
	@JSONField(name="DstCity")
	public String dstCity;
	@JSONField(name="FlightNo")
	public String flightNo;
	@JSONField(name="OrgCity")
	public String orgCity;
	@JSONField(name="SeatClassType")
	public int seatClassType;
	@JSONField(name="SeatCode")
	public String seatCode;
	@JSONField(name="SeatMsg")
	public String seatMsg;
}
