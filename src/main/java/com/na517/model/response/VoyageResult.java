/*
 * Serializable holder for one flight segment of an order. Fastjson reads each capitalized JSON key
 * named in @JSONField into the lower-camel field under it. Renaming a field therefore leaves
 * parsing intact, but changing an annotation name breaks it.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * 订单中的一个航段
 */
public class VoyageResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "FlightNo")
	public String flightNo;
	@JSONField(name = "SeatClass")
	public String seatClass;
	@JSONField(name = "DepCity")
	public String depCity;
	@JSONField(name = "ArrCity")
	public String arrCity;
	/**
	 * The annotation decides the JSON key, so the capital D in DPort must match the server's
	 * spelling even though the field is dPort.
	 */
	@JSONField(name = "DPort")
	public String dPort;
	@JSONField(name = "APort")
	public String aPort;
	@JSONField(name = "OrgJetQuay")
	public String orgJetQuay;
	@JSONField(name = "DesJetQuay")
	public String desJetQuay;
	@JSONField(name = "TakeOffTime")
	public String takeOffTime;
	@JSONField(name = "ArrTime")
	public String arrTime;
	/** 十分之一折 */
	@JSONField(name = "Discount")
	public String discount;
	@JSONField(name = "ClassRemark")
	public String classRemark;
}
