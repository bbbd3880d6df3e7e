/*
 * One page of frequent travellers from the server, with the total count, a flag that is 1 when
 * another page exists, and the last modify time.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.Passenger;
import java.util.ArrayList;

/**
 * 常旅客
 */
public class FrequentTravellers {
	@JSONField(name = "FrequentTravellerList")
	public ArrayList<Passenger> frequentTravellerList;
	@JSONField(name = "TotalCount")
	public int totalCount;
	/** 1 = 还有下一页 */
	@JSONField(name = "IsAvailable")
	public int isAvailable;
	@JSONField(name = "LastModifyTime")
	public String lastModifyTime;
}
