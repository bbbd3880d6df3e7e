/*
 * Holds the query of a hotel list request, with defaults for the text, payment type and paging.
 */
package com.solrivex.entity;

import java.io.Serializable;

/**
 * The hotel.list request; the field names are the JSON keys.
 */
public class HoteListRequestBean implements Serializable {

	private static final long serialVersionUID = 0;

	/**
	 * QueryText defaults to an empty string and PaymentType to SelfPay, so a request without these
	 * setters still carries both keys.
	 */
	String ArrivalDate, DepartureDate, CityId, QueryText = "", PaymentType = "SelfPay";

	/**
	 * Pages count from 1, and each request asks for 10 hotels.
	 */
	int PageIndex = 1, PageSize = 10;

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

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public void setQueryText(String queryText) {
		QueryText = queryText;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

}
