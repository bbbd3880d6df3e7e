/*
 * Holds the fields of a hotel order request. A fresh instance already carries defaults: one room,
 * one customer, payment "SelfPay", currency "RMB", customer type "Chinese", confirmation
 * "NotAllowedConfirm", no invoice, and a zero total. Callers fill in the hotel, room type, rate
 * plan, dates, arrival times and price through setters, since the ids and times start empty. Each
 * setter stores its value as given, with no check against the other fields.
 */
package com.solrivex.entity;

import java.io.Serializable;

/**
 * 
 * 酒店下单 or 担保restBean
 * 
 * 
 */
public class HotelOrderCreateRequestBean implements Serializable {

	private static final long serialVersionUID = 0;

	String AffiliateConfirmationId = "", ArrivalDate = "", DepartureDate = "",
			HotelId = "", ConfirmationType = "NotAllowedConfirm",
			CurrencyCode = "RMB", CustomerIPAddress = "127.0.0.1",
			CustomerType = "Chinese", EarliestArrivalTime = "",
			LatestArrivalTime = "";
	/**
	 * IsNeedInvoice is a boxed Boolean. A fresh bean returns false, but setIsNeedInvoice(null) is
	 * accepted, and getIsNeedInvoice then returns null.
	 */
	Boolean IsNeedInvoice = false;
	/**
	 * Both counts default to 1. Their setters take any int, including zero or a negative value,
	 * and nothing here checks rooms against customers.
	 */
	int NumberOfCustomers = 1, NumberOfRooms = 1;
	String PaymentType = "SelfPay";
	boolean IsGuaranteeOrCharged = false;
	/**
	 * RatePlanId is a String here, while HotelDetailsChildBean holds the rate plan id as an int.
	 * Copying it across needs a conversion, so 12 becomes "12".
	 */
	String RatePlanId = "", RoomTypeId = "";
	/**
	 * TotalPrice is a boxed Double starting at 0.0. Unlike the String TotalPrice of
	 * HotelOrderBean, it holds a number.
	 */
	Double TotalPrice = 0.0;

	public String getAffiliateConfirmationId() {
		return AffiliateConfirmationId;
	}

	public void setAffiliateConfirmationId(String affiliateConfirmationId) {
		AffiliateConfirmationId = affiliateConfirmationId;
	}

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

	public String getConfirmationType() {
		return ConfirmationType;
	}

	public void setConfirmationType(String confirmationType) {
		ConfirmationType = confirmationType;
	}

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public String getCurrencyCode() {
		return CurrencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		CurrencyCode = currencyCode;
	}

	public String getCustomerIPAddress() {
		return CustomerIPAddress;
	}

	public void setCustomerIPAddress(String customerIPAddress) {
		CustomerIPAddress = customerIPAddress;
	}

	public String getCustomerType() {
		return CustomerType;
	}

	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}

	public String getEarliestArrivalTime() {
		return EarliestArrivalTime;
	}

	public void setEarliestArrivalTime(String earliestArrivalTime) {
		EarliestArrivalTime = earliestArrivalTime;
	}

	public String getLatestArrivalTime() {
		return LatestArrivalTime;
	}

	public void setLatestArrivalTime(String latestArrivalTime) {
		LatestArrivalTime = latestArrivalTime;
	}

	public Boolean getIsNeedInvoice() {
		return IsNeedInvoice;
	}

	public void setIsNeedInvoice(Boolean isNeedInvoice) {
		IsNeedInvoice = isNeedInvoice;
	}

	public int getNumberOfCustomers() {
		return NumberOfCustomers;
	}

	public void setNumberOfCustomers(int numberOfCustomers) {
		NumberOfCustomers = numberOfCustomers;
	}

	public int getNumberOfRooms() {
		return NumberOfRooms;
	}

	public void setNumberOfRooms(int numberOfRooms) {
		NumberOfRooms = numberOfRooms;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public String getRatePlanId() {
		return RatePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		RatePlanId = ratePlanId;
	}

	public String getRoomTypeId() {
		return RoomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}

	public Double getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		TotalPrice = totalPrice;
	}

}
