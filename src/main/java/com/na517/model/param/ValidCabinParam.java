/*
 * Cabin check request whose keys equal the field names, such as CabinCode.
 */
package com.na517.model.param;


/**
 * 舱位验证请求
 */
public class ValidCabinParam {
	public String AirLine;
	public String TakeOffTime;
	public String OrgCity;
	public String FlightNo;
	public String CabinCode;
	public String DstCity;
}
