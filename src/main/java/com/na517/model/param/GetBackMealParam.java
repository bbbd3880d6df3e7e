/*
 * Rule query whose mixed-case keys come from the field names, such as airlineCode and ArrCity.
 */
package com.na517.model.param;


/**
 * 退改签规则请求
 */
public class GetBackMealParam {
	public String airlineCode;
	public String depDate;
	public int ticketPrice;
	public String seatType;
	public String ArrCity;
	public String depCity;
	public String orderID;
	public int orderStatus;
	public int PType;
	public String userName;
}
