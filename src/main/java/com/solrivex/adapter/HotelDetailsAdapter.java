/*
 * Shows a hotel's rooms as groups and their rate plans as children, and turns a booking tap into
 * an order request for the order form. The detail screen must call hoteDetailsRequestdata and
 * setHotelName and fill getData before notifying the list. book copies the stay dates and hotel id
 * from the request and the ids and price from the plan, writes the room name into the static
 * HotelDetailsActivity.Roominfos, and starts HotelOrderWriteActivity with the order and two
 * display strings.
 */
package com.solrivex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.entity.HoteDetailsRequestBean;
import com.solrivex.entity.HotelDetailsChildBean;
import com.solrivex.entity.HotelDetailsGroupBean;
import com.solrivex.entity.HotelOrderCreateRequestBean;
import com.solrivex.hotelactivity.HotelDetailsActivity;
import com.solrivex.hotelactivity.HotelOrderWriteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rooms of a hotel (groups) with their rate plans (children). Booking a rate plan opens the order
 * form with the stay dates of the detail request, the hotel, the room type, the rate plan and the
 * price of one room for the stay.
 */
public class HotelDetailsAdapter extends BaseExpandableListAdapter {

	private final Activity mActivity;
	/**
	 * Owned here and changed by callers through getData; the adapter never copies it.
	 */
	private final List<HotelDetailsGroupBean> data = new ArrayList<HotelDetailsGroupBean>();
	/**
	 * Must be set before any book button is tapped, since book reads its dates and hotel id
	 * without a null check.
	 */
	private HoteDetailsRequestBean hoteDetailsRequest;
	private String hotelName = "";

	public HotelDetailsAdapter(Activity activity) {
		this.mActivity = activity;
	}

	/** The request bean the detail screen sends; its dates are read when a plan is booked. */
	public void hoteDetailsRequestdata(HoteDetailsRequestBean hoteDetailsRequest) {
		this.hoteDetailsRequest = hoteDetailsRequest;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	/** The backing list itself. */
	public List<HotelDetailsGroupBean> getData() {
		return data;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		List<HotelDetailsChildBean> plans = data.get(groupPosition).getHotelDetailsChildBean();
		// A room without a plan list counts as having no children, so getChild and getChildView
		// are never asked for its plans.
		return plans == null ? 0 : plans.size();
	}

	@Override
	public HotelDetailsGroupBean getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public HotelDetailsChildBean getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getHotelDetailsChildBean().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_hotel_details_group, parent, false);
		}
		HotelDetailsGroupBean room = data.get(groupPosition);
		ImageView iv_room_pic = (ImageView) convertView.findViewById(R.id.iv_room_pic);
		// Rooms without an image URL show the load-failure drawable, which also replaces any
		// picture left on a recycled row.
		if (room.getImageUrl() != null && room.getImageUrl().length() > 0) {
			ImageLoader.getInstance().displayImage(room.getImageUrl(), iv_room_pic);
		} else {
			iv_room_pic.setImageResource(R.drawable.imgloadingfail);
		}
		((TextView) convertView.findViewById(R.id.tv_room_name)).setText(room.getName());
		((TextView) convertView.findViewById(R.id.tv_bed_type)).setText(
				join(room.getBedType(), room.getBedDesc(), room.getFloor() == null || room.getFloor().length() == 0
						? "" : room.getFloor() + "层"));
		Double lowrate = room.getLowrate();
		((TextView) convertView.findViewById(R.id.tv_lowrate)).setText(
				lowrate == null ? "" : mActivity.getString(R.string.unit_of_RMB) + lowrate + "起");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_hotel_details_child, parent, false);
			holder = new ItemHolder();
			holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.tv_rate_plan_name = (TextView) convertView.findViewById(R.id.tv_rate_plan_name);
			holder.tv_suffix_name = (TextView) convertView.findViewById(R.id.tv_suffix_name);
			holder.tv_total_rate = (TextView) convertView.findViewById(R.id.tv_total_rate);
			holder.btn_book = (Button) convertView.findViewById(R.id.btn_book);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		final HotelDetailsGroupBean room = data.get(groupPosition);
		final HotelDetailsChildBean plan = room.getHotelDetailsChildBean().get(childPosition);
		holder.tv_rate_plan_name.setText(plan.getRatePlanName());
		holder.tv_suffix_name.setText(plan.getSuffixName());
		holder.tv_total_rate.setText(mActivity.getString(R.string.unit_of_RMB) + plan.getTotalRate());
		// Rebound on every call so the button books the room and plan shown now, not those of the
		// row's earlier use.
		holder.btn_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				book(room, plan);
			}
		});
		return convertView;
	}

	private void book(HotelDetailsGroupBean room, HotelDetailsChildBean plan) {
		HotelOrderCreateRequestBean order = new HotelOrderCreateRequestBean();
		order.setArrivalDate(hoteDetailsRequest.getArrivalDate());
		order.setDepartureDate(hoteDetailsRequest.getDepartureDate());
		// The hotel id comes from the detail request's getHotelIds, not from the room or plan.
		order.setHotelId(hoteDetailsRequest.getHotelIds());
		order.setRatePlanId(String.valueOf(plan.getRatePlanId()));
		order.setRoomTypeId(plan.getRoomTypeId());
		order.setTotalPrice(plan.getTotalRate());
		// Shared static state: the order screen can read the room name from HotelDetailsActivity
		// rather than from the intent.
		HotelDetailsActivity.Roominfos = room.getName();
		Intent intent = new Intent(mActivity, HotelOrderWriteActivity.class);
		intent.putExtra("data", order);
		intent.putExtra("HotelName", hotelName);
		// The "beddesc" extra joins room name, bed type and plan name, e.g. "Twin", null and
		// "Breakfast" give "Twin Breakfast".
		intent.putExtra("beddesc", join(room.getName(), room.getBedType(), plan.getRatePlanName()));
		mActivity.startActivity(intent);
	}

	/**
	 * Joins the non-null, non-empty parts with single spaces; all-empty input gives an empty
	 * string.
	 */
	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			if (part != null && part.length() > 0) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(part);
			}
		}
		return sb.toString();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
