/*
 * Pairs a flight search result with its AirLine for one list row.
 */
package com.na517.model;

import com.na517.model.response.FlightSearchResult;

/**
 * 航班列表的一行：查询结果和它的航空公司
 */
public class FlightListInfo {
	public FlightSearchResult searchResult;
	public AirLine airline;
}
