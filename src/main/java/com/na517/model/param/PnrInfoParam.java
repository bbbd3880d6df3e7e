/*
 * Serializable segment, passenger and policy block of an order. Annotated fields use capitalized
 * keys, so listPassengers is written as PassagerList and pollicyId as PolicyId. ProductMsg and
 * ProductType have no annotation and keep their own names.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Passenger;
import java.util.ArrayList;
import java.io.Serializable;

/**
 * 下单请求中的航段、乘客和政策
 */
public class PnrInfoParam implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Voyage")
	public ArrayList<VoyageInfoParam> voyageInfo;
	@JSONField(name = "PassagerList")
	public ArrayList<Passenger> listPassengers;
	@JSONField(name = "RatePoint")
	public double ratePoint;
	@JSONField(name = "PolicyId")
	public String pollicyId;
	@JSONField(name = "AduAirBuid")
	public int aduAirBuid;
	@JSONField(name = "AduOil")
	public int aduOil;
	@JSONField(name = "AduTicketPrice")
	public int aduTicketPrice;
	public int ProductMsg;
	public String ProductType;
}
