/*
 * Holds one hotel list entry: an id read through its getter, and a name and thumbnail URL set
 * through setters.
 */
package com.solrivex.entity;

/**
 * A hotel of the list: id, name and thumbnail.
 */
public class HotelListBean {

	String HotelId, HotelName, ThumbNailUrl;

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelName(String hotelName) {
		HotelName = hotelName;
	}

	public void setThumbNailUrl(String thumbNailUrl) {
		ThumbNailUrl = thumbNailUrl;
	}

}
