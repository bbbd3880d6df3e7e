/*
 * Shows a list of the user's hotel orders. Each row has the hotel name, the total price prefixed
 * by a currency string resource, the room type and rate plan, and check-in and check-out dates
 * with their weekdays. Dates arrive as timestamps containing a 'T'. Only the part before it is
 * shown and parsed with the dateformat resource to find the weekday. Tapping a row opens
 * HotelOrderDetailsActivity with the order id as an extra, and also puts the whole order bean in
 * BaseApplication's temobj slot for that screen to read. The list starts empty and is filled
 * through getdata().
 */
package com.solrivex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.HotelOrderBean;
import com.solrivex.hotelactivity.HotelOrderDetailsActivity;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelOrderAdapter extends BaseAdapter {
	
	
	private List<HotelOrderBean> listInfo ;
	private Activity mActivity ; 
	
	public static String ConfirmOrde = "ConfirmOrde" ;
	public static String FinishOrde = "FinishOrde" ;
	public static String CancelOrde = "CancelOrde" ;
	
	int mScreenWidth ;
	String From = "" ;
	public int showCount = 0 ;
	/**
	 * The list starts empty. The From argument is kept in the field of the same name.
	 */
	public HotelOrderAdapter(Activity mActivity , String From){
		this.mActivity = mActivity ;
		listInfo = new ArrayList<HotelOrderBean>() ; 
		this.From = From ;
	}
	@Override
	public int getCount() {
		return listInfo.size();
	}
	@Override
	public Object getItem(int position) {
		return listInfo.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returns the live backing list, not a copy. Changes made to it appear after
	 * notifyDataSetChanged.
	 */
	public List<HotelOrderBean> getdata() {
		return listInfo ; 
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		// The row is inflated and its child views looked up only when no recycled view is passed
		// in. Otherwise the cached holder is taken from the tag.
		if(convertView == null){
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_hotel_order, null) ;
			
			holder = new ViewHolder() ; 

			holder.ll_item = (LinearLayout)convertView.findViewById(R.id.ll_item) ;
			holder.tv_hotel_name = (TextView)convertView.findViewById(R.id.tv_hotel_name) ;
			holder.tv_total_rice = (TextView)convertView.findViewById(R.id.tv_total_rice) ;
			holder.tv_rateplanname = (TextView)convertView.findViewById(R.id.tv_rateplanname) ;
			holder.tv_arrival_date = (TextView)convertView.findViewById(R.id.tv_arrival_date) ;
			holder.tv_arrival_date_tip = (TextView)convertView.findViewById(R.id.tv_arrival_date_tip) ;
			
			holder.tv_departure_date = (TextView)convertView.findViewById(R.id.tv_departure_date) ; 
			holder.tv_departure_date_tip = (TextView)convertView.findViewById(R.id.tv_departure_date_tip) ; 
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag() ; 
		}
		
		final HotelOrderBean data = listInfo.get(position);
		holder.tv_hotel_name.setText(data.getHotelName());
		holder.tv_total_rice.setText(mActivity.getString(R.string.unit_of_RMB)+data.getTotalPrice());
		
		// Room type and rate plan are joined by a plain comma with no space, for example
		// "Deluxe,Breakfast".
		holder.tv_rateplanname.setText(data.getRoomTypeName()+","+data.getRatePlanName());
		String arrivaltime = data.getArrivalDate() ;		
		 // Keeps only the text before the first 'T', so "YYYY-MM-DDThh:mm:ss" becomes
		 // "YYYY-MM-DD". A value without a 'T' gives indexOf -1, and substring then throws.
		 arrivaltime = arrivaltime.substring(0, arrivaltime.indexOf("T")); 
		holder.tv_arrival_date.setText("入:"+arrivaltime);
		
		
		// The trimmed date string is parsed with the pattern from the dateformat resource. The
		// weekday name is then shown in parentheses beside the date.
		Date date = TimeFormate.getCommFormatDate2(arrivaltime, mActivity.getString(R.string.dateformat)) ; 
		holder.tv_arrival_date_tip.setText("("+TimeFormate.getWeekofDate(mActivity, date)+")");
		
		
		String leveltime = data.getDepartureDate() ; 
		 leveltime = leveltime.substring(0, leveltime.indexOf("T"));
		holder.tv_departure_date.setText("离:"+leveltime);
		// The same Date variable is reused for the departure weekday after the arrival tip has
		// been set.
		date = TimeFormate.getCommFormatDate2(leveltime, mActivity.getString(R.string.dateformat)) ; 
		holder.tv_departure_date_tip.setText("("+TimeFormate.getWeekofDate(mActivity, date)+")");
		
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				//   进入  详情页面。
				Intent intent = new Intent(mActivity, HotelOrderDetailsActivity.class); 
				// Only the order id goes through the Intent. The full bean travels through the
				// application object instead.
				intent.putExtra("OrderId", data.getOrderId()); 
				// Each tap overwrites the single temobj slot, so the details screen sees only the
				// most recently tapped order.
				BaseApplication.getInstance().setTemobj(data);
				mActivity.startActivity(intent);
				
			}
		});
		return convertView;
	}
	
	
	class ViewHolder {
		 LinearLayout  ll_item ; 
		 TextView  tv_hotel_name ;  //  酒店名称 
		 TextView  tv_total_rice ;  //   总价
		 
		 TextView  tv_rateplanname ;  //    房型 
		 TextView  tv_arrival_date;  //   入住日期 
		 TextView  tv_arrival_date_tip; //  入住日期 周几 
		 
		 TextView  tv_departure_date ;  //  离店日期  
		 TextView  tv_departure_date_tip ;  //  离店日期  周几  
	}
	

}
