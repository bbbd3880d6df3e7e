/*
 * A room entry that groups its rate plans: room identity and display fields, a lowest rate, and a
 * list of HotelDetailsChildBean rows. The list starts empty, and the getter returns that same list
 * object, so callers can add rate plans to it directly. setHotelDetailsChildBean swaps in another
 * list. The nested RatePlan class holds rule ids, a payment type and an allotment count, kept
 * apart from the group's own fields.
 */
package com.solrivex.entity;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsGroupBean {
	String RoomId = "", Name = "", ImageUrl = "", BedType = "",
			Description = "", Floor = "";
	/**
	 * Starts at -100.0 until setLowrate stores a value. Being a boxed Double, it can also be set
	 * to null.
	 */
	Double lowrate = -100.0;
	/**
	 * The field has the same name as its element type. In the generic argument the name means the
	 * type, while in the getter and setter expressions it means this field.
	 */
	List<HotelDetailsChildBean> HotelDetailsChildBean = new ArrayList<HotelDetailsChildBean>();

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getRoomId() {
		return RoomId;
	}

	public void setRoomId(String roomId) {
		RoomId = roomId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getBedType() {
		return BedType;
	}

	public void setBedType(String bedType) {
		BedType = bedType;
	}

	/**
	 * getBedDesc and setBedDesc read and write Description, the same field as getDescription and
	 * setDescription. Setting a bed description therefore replaces the room description.
	 */
	public String getBedDesc() {
		return Description;
	}

	public void setBedDesc(String bedDesc) {
		this.Description = bedDesc;
	}

	public String getFloor() {
		return Floor;
	}

	public void setFloor(String floor) {
		this.Floor = floor;
	}

	public Double getLowrate() {
		return lowrate;
	}

	public void setLowrate(Double lowrate) {
		this.lowrate = lowrate;
	}

	public List<HotelDetailsChildBean> getHotelDetailsChildBean() {
		return HotelDetailsChildBean;
	}

	public void setHotelDetailsChildBean(
			List<HotelDetailsChildBean> hotelDetailsChildBean) {
		HotelDetailsChildBean = hotelDetailsChildBean;
	}

	/**
	 * RatePlan is an inner, non-static class, so creating one needs an enclosing group, as in
	 * group.new RatePlan().
	 */
	public class RatePlan {
		String BookingRuleIds, PrepayRuleIds, GuaranteeRuleIds, PaymentType;
		int CurentAlloment;

		public int getCurentAlloment() {
			return CurentAlloment;
		}

		public void setCurentAlloment(int curentAlloment) {
			CurentAlloment = curentAlloment;
		}

		public String getPrepayRuleIds() {
			return PrepayRuleIds;
		}

		public void setPrepayRuleIds(String prepayRuleIds) {
			PrepayRuleIds = prepayRuleIds;
		}

		public String getGuaranteeRuleIds() {
			return GuaranteeRuleIds;
		}

		public void setGuaranteeRuleIds(String guaranteeRuleIds) {
			GuaranteeRuleIds = guaranteeRuleIds;
		}

		public String getBookingRuleIds() {
			return BookingRuleIds;
		}

		public void setBookingRuleIds(String bookingRuleIds) {
			BookingRuleIds = bookingRuleIds;
		}

		public String getPaymentType() {
			return PaymentType;
		}

		public void setPaymentType(String paymentType) {
			PaymentType = paymentType;
		}
	}

}
