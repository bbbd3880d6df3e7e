/*
 * Serializable cabin or product offer. It holds code, discount in tenths, and adult price,
 * settlement price, tax and fuel fee as ints. ReturnMoney is a double, and the offer also carries
 * a seat count, product kind and a nested Policy with commission point and policy id.
 */
package com.na517.model.response;

import java.io.Serializable;

/**
 * 一个舱位/产品
 */
public class FlightSeatResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public String SeatCode;
	public String SeatMsg;
	/** 1 = 大型机 */
	public int PlaneType;
	/** 十分之一折 */
	public int Discount;
	public int AduTicketPrice;
	public int SettlePrice;
	public int AduTax;
	public int AduOilFee;
	public double ReturnMoney;
	public int ClassSeatNum;
	/** 21 标准, 22 快速, 10 优选, 30 紧急 */
	public int ProductMsg;
	public String ProductType;
	public String SpePrice;
	public Policy PolicyInfo;

	public static class Policy implements Serializable {
		private static final long serialVersionUID = 1L;

		public double CommisionPoint;
		public String PolicyId;
	}
}
