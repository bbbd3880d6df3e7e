/*
 * Request parameters for a hotel details query, all held as strings with defaults. A fresh
 * instance already carries fixed dates, payment type "SelfPay" and options "1,2,3".
 */
package com.solrivex.entity;

import java.io.Serializable;

public class HoteDetailsRequestBean implements Serializable {

	private static final long serialVersionUID = 0;
	/**
	 * Each field keeps its default until a setter replaces it. HotelIds starts empty, and Options
	 * is one comma-separated string rather than a list.
	 */
	String ArrivalDate = "2015-11-11", DepartureDate = "2015-11-26",
			PaymentType = "SelfPay", HotelIds = "", Options = "1,2,3";

	public String getArrivalDate() {
		return ArrivalDate;
	}

	public void setArrivalDate(String arrivalDate) {
		ArrivalDate = arrivalDate;
	}

	public String getDepartureDate() {
		return DepartureDate;
	}

	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public String getHotelIds() {
		return HotelIds;
	}

	public void setHotelIds(String hotelIds) {
		HotelIds = hotelIds;
	}

	public String getOptions() {
		return Options;
	}

	public void setOptions(String options) {
		Options = options;
	}

}
