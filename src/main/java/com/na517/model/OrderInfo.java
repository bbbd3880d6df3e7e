/*
 * Serializable booking state for the chosen flight: date, times, cities, airports, terminals,
 * flight number, plane and seat, plus price and product fields. Cities appear both as
 * orgChCity/dstChCity and as orgCity/dstCity.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 所选航班和舱位，在预订各页面间传递
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** yyyy-MM-dd */
	public String orgDate;
	/** HH:mm */
	public String orgTime;
	public String dstTime;
	public String orgChCity;
	public String dstChCity;
	public String MidCity;
	public String orgCity;
	public String dstCity;
	public String depAirport;
	public String arrAirport;
	public String orgJetquay;
	public String dstJetquay;
	public String flightNo;
	/** 航空公司代码 */
	public String airLineName;
	public String planeType;
	public String seatCode;
	public String seatMsg;
	public int aduTicketPrice;
	public String spePrice;
	public int ProductMsg;
	public String ProductType;
}
