/*
 * One rate plan under a room: ids, name, customer and payment type, rule id strings, currency,
 * total rate and current allotment, each with a plain getter and setter. Most fields start with
 * defaults (empty strings, "SelfPay", "RMB", zero). The three rule id strings start null.
 */
package com.solrivex.entity;

public class HotelDetailsChildBean {
	/**
	 * The rate plan id is an int here, while HotelOrderCreateRequestBean holds its RatePlanId as a
	 * String.
	 */
	int RatePlanId = 0;
	/**
	 * BookingRuleIds, PrepayRuleIds and GuaranteeRuleIds have no initialiser, so their getters
	 * return null until set. The other strings return empty text.
	 */
	String RatePlanName = "", RoomTypeId = "", CustomerType = "",
			PaymentType = "SelfPay", BookingRuleIds, PrepayRuleIds,
			GuaranteeRuleIds, SuffixName = "", CurrencyCode = "RMB";

	/**
	 * TotalRate is a boxed Double starting at 0.0, so setTotalRate also accepts null and
	 * getTotalRate then returns it.
	 */
	Double TotalRate = 0.0;

	public int getCurrentAlloment() {
		return CurrentAlloment;
	}

	public void setCurrentAlloment(int currentAlloment) {
		CurrentAlloment = currentAlloment;
	}

	/**
	 * Declared after its accessors, which Java allows. It reads 0 until setCurrentAlloment is
	 * called.
	 */
	int CurrentAlloment = 0;

	public String getCurrencyCode() {
		return CurrencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		CurrencyCode = currencyCode;
	}

	public String getSuffixName() {
		return SuffixName;
	}

	public void setSuffixName(String suffixName) {
		SuffixName = suffixName;
	}

	public int getRatePlanId() {
		return RatePlanId;
	}

	public void setRatePlanId(int ratePlanId) {
		RatePlanId = ratePlanId;
	}

	public String getRatePlanName() {
		return RatePlanName;
	}

	public void setRatePlanName(String ratePlanName) {
		RatePlanName = ratePlanName;
	}

	public String getRoomTypeId() {
		return RoomTypeId;
	}

	public void setRoomTypeId(String roomTypeId) {
		RoomTypeId = roomTypeId;
	}

	public String getCustomerType() {
		return CustomerType;
	}

	public void setCustomerType(String customerType) {
		CustomerType = customerType;
	}

	public String getPaymentType() {
		return PaymentType;
	}

	public void setPaymentType(String paymentType) {
		PaymentType = paymentType;
	}

	public Double getTotalRate() {
		return TotalRate;
	}

	public void setTotalRate(Double totalRate) {
		TotalRate = totalRate;
	}

	public String getBookingRuleIds() {
		return BookingRuleIds;
	}

	public void setBookingRuleIds(String bookingRuleIds) {
		BookingRuleIds = bookingRuleIds;
	}

	public String getPrepayRuleIds() {
		return PrepayRuleIds;
	}

	public void setPrepayRuleIds(String prepayRuleIds) {
		PrepayRuleIds = prepayRuleIds;
	}

	public String getGuaranteeRuleIds() {
		return GuaranteeRuleIds;
	}

	public void setGuaranteeRuleIds(String guaranteeRuleIds) {
		GuaranteeRuleIds = guaranteeRuleIds;
	}

}
