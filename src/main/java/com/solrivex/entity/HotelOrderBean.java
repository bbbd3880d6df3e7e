/*
 * One row of an order list: order id, hotel name, dates, rate plan, room type, total price and
 * status. All of them are plain strings that start empty, so a bean with nothing set returns empty
 * text rather than null from every getter.
 */
package com.solrivex.entity;

/**
 * 
 * 订单list
 * 
 * 
 */
public class HotelOrderBean {

	/**
	 * Dates and price are kept as text, so this bean does no number or date parsing. TotalPrice is
	 * a String here, unlike the Double in HotelOrderCreateRequestBean.
	 */
	String OrderId = "", HotelName = "", ArrivalDate = "", DepartureDate = "",
			RatePlanName = "", TotalPrice = "", Status = "", RoomTypeName = "";

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getRoomTypeName() {
		return RoomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		RoomTypeName = roomTypeName;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getHotelName() {
		return HotelName;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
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

	public String getRatePlanName() {
		return RatePlanName;
	}

	public void setRatePlanName(String ratePlanName) {
		RatePlanName = ratePlanName;
	}

	public String getTotalPrice() {
		return TotalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		TotalPrice = totalPrice;
	}
}
