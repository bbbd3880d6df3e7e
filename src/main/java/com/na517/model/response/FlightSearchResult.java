/*
 * Serializable result for one flight: route, airports, terminals, and dates and times as text. It
 * also holds a stop count and SeatPrice entries for the cheapest class and an optional super seat.
 */
package com.na517.model.response;

import java.io.Serializable;

/**
 * 一个航班的查询结果
 */
public class FlightSearchResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String AirLine;
	public String FlightNo;
	public String OrgCity;
	public String DstCity;
	public String OrgAirPort;
	public String DstAirPort;
	public String OrgJetquay;
	public String DstJetquay;
	public String DepDate;
	public String DepTime;
	public String ArrDate;
	public String ArrTime;
	public String PlaneType;
	public String MidAirPort;
	public int StopNum;
	public SeatPrice MinClass;
	/** 可为空 */
	public SeatPrice SuperSeat;

	/**
	 * Serializable as well, because the outer object holds it. A Dscount of 85 reads as 8.5折.
	 */
	public static class SeatPrice implements Serializable {
		private static final long serialVersionUID = 1L;

		public String SeatClass;
		public String SeatName;
		public int ViewPrice;
		public double ReturnMoney;
		/** 十分之一折, 75 = 7.5折 */
		public int Dscount;
	}
}
