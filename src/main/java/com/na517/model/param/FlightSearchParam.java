/*
 * Serializable flight query. JSONField maps each field to a capitalized key, so depDate is written
 * as DepDate. pageIndex and pageSize page through the results, and sortType and queryType stay 0
 * when unset.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * 航班查询请求
 */
public class FlightSearchParam implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "OrgCity")
	public String orgCity;
	@JSONField(name = "DstCity")
	public String dstCity;
	@JSONField(name = "DepDate")
	public String depDate;
	@JSONField(name = "ArrDate")
	public String arrDate;
	@JSONField(name = "FlightWay")
	public String flightWay;
	@JSONField(name = "PageIndex")
	public int pageIndex;
	@JSONField(name = "PageSize")
	public int pageSize;
	@JSONField(name = "SortType")
	public int sortType;
	@JSONField(name = "QueryType")
	public int queryType;
}
