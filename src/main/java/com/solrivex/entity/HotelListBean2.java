/*
 * One hotel list row: the hotel id, the lowest rate kept as text with default "0", and a
 * HotelDetail holding the name and thumbnail address.
 */
package com.solrivex.entity;

import java.io.Serializable;

/**
 * Serializable without its own serialVersionUID; HotelDetail is an inner class that also
 * implements Serializable.
 */
public class HotelListBean2 implements Serializable {
	String HotelId = "", LowRate = "0";
	/**
	 * Detail starts null, and getDetail returns null until setDetail is called.
	 */
	HotelDetail Detail;

	public HotelDetail getDetail() {
		return Detail;
	}

	public void setDetail(HotelDetail detail) {
		Detail = detail;
	}

	public String getHotelId() {
		return HotelId;
	}

	public void setHotelId(String hotelId) {
		HotelId = hotelId;
	}

	public String getLowRate() {
		return LowRate;
	}

	public void setLowRate(String lowRate) {
		LowRate = lowRate;
	}

	public class HotelDetail implements Serializable {
		public String HotelName = "", ThumbNailUrl = "";

		public String getHotelName() {
			return HotelName;
		}

		public void setHotelName(String hotelName) {
			HotelName = hotelName;
		}

		public String getThumbNailUrl() {
			// A null thumbnail reads as empty text, for example after setThumbNailUrl(null), so
			// callers always get a string.
			return ThumbNailUrl == null ? "" : ThumbNailUrl;
		}

		public void setThumbNailUrl(String thumbNailUrl) {
			ThumbNailUrl = thumbNailUrl;
		}

	}

}
