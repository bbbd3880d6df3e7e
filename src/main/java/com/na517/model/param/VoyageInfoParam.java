/*
 * Serializable flight segment of an order. Each annotated field is written under a capitalized
 * key, such as TakeOffTime or SeatClass. sequence and discount stay 0 when unset, and planeSize
 * has no annotation, so it is written under its own name, planeSize.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * 航段
 */
public class VoyageInfoParam implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "TakeOffTime")
	public String takeOffTime;
	@JSONField(name = "ArrTime")
	public String arrTime;
	@JSONField(name = "FlightNo")
	public String flightNo;
	@JSONField(name = "OrgCity")
	public String orgCity;
	@JSONField(name = "DstCity")
	public String dstCity;
	@JSONField(name = "OrgJetquay")
	public String orgJetquay;
	@JSONField(name = "DstJetquay")
	public String dstJetquay;
	@JSONField(name = "PlaneType")
	public String planeType;
	@JSONField(name = "SeatClass")
	public String seatClass;
	@JSONField(name = "SeatMsg")
	public String seatMsg;
	@JSONField(name = "Sequence")
	public int sequence;
	@JSONField(name = "Discount")
	public int discount;
	/** 1 = 大型机 */
	public int planeSize;
}
