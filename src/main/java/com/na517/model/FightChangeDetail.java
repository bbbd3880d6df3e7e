/*
 * Serializable detail of one flight change notice. Every flight, city, terminal, time, carrier and
 * cabin field has a chg-prefixed twin, so the original and changed values can be shown side by
 * side, along with pnr, ticket number and contact.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 航班变动详情
 */
public class FightChangeDetail implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 1 提前, 2 延误, 3 取消, 4 变更 */
	public int changeReson;
	/** "a|b" */
	public String passengers;
	public String orgDepTime;
	public String orgArrTime;
	public String chgDepTime;
	public String chgArrTime;
	public String depCity;
	public String depCityName;
	public String depCityTerm;
	public String arrCity;
	public String arrCityName;
	public String arrCityTerm;
	public String chgDepCity;
	public String chgDepCityName;
	public String chgDepCityTerm;
	public String chgArrCity;
	public String chgArrCityName;
	public String chgArrCityTerm;
	public String flightNum;
	public String chgFlightNum;
	public String carrierName;
	public String chgCarrierName;
	public String cabinTypeName;
	public String chgCabinTypeName;
	public String pnr;
	public String ticketNo;
	public String linkMan;
	public String linkPhone;
}
