/*
 * Shows a list of hotels. Each row shows the hotel name, its lowest rate and a thumbnail. Tapping
 * a row opens HotelDetailsActivity with a details request built from the list request's arrival
 * and departure dates and the row's hotel id. The adapter starts empty, and callers fill it
 * through getdata(). sethoteListRequestdata must be called before any row is tapped, because the
 * click handler reads that request's dates directly. Row views are recycled, with their lookups
 * cached in a ViewHolder kept in the view's tag.
 */
package com.solrivex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.entity.HoteDetailsRequestBean;
import com.solrivex.entity.HoteListRequestBean;
import com.solrivex.entity.HotelListBean2;
import com.solrivex.hotelactivity.HotelDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class HotelListAdapter extends BaseAdapter {
	
	
	/**
	 * Starts empty and is only filled from outside, through the list returned by getdata().
	 */
	private List<HotelListBean2> listInfo ;
	private Activity mActivity ; 
	public int showCount = 0 ;
	HoteListRequestBean hoteListRequest ;
	/**
	 * The stored request supplies the arrival and departure dates copied into every details
	 * request built on click.
	 */
	public void sethoteListRequestdata(HoteListRequestBean hoteListRequest) {
		this.hoteListRequest = hoteListRequest ;
	}
	public HotelListAdapter(Activity mActivity){
		this.mActivity = mActivity ;
		listInfo = new ArrayList<HotelListBean2>() ; 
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
		// The id is the position itself, so ids change whenever the list is reordered.
		return position;
	}
	/**
	 * Returns the live list rather than a copy. Callers add to it and then call
	 * notifyDataSetChanged for the rows to update.
	 */
	public List<HotelListBean2> getdata() {
		return listInfo ; 
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null ;
		// A new row is inflated only when there is no recycled view to reuse. Its child lookups
		// are done once and stored in the holder.
		if(convertView == null){
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_hotel_list, null) ;
			holder = new ViewHolder() ; 
			holder.ll_item = (LinearLayout)convertView.findViewById(R.id.ll_item) ;
			holder.tv_hotel_name = (TextView)convertView.findViewById(R.id.tv_hotel_name) ;
			holder.tv_lowrate = (TextView)convertView.findViewById(R.id.tv_lowrate) ; 
			holder.iv_hotel_pic = (ImageView)convertView.findViewById(R.id.iv_hotel_pic) ;
			convertView.setTag(holder); 
		}else{
			holder = (ViewHolder)convertView.getTag() ; 
		}
		final HotelListBean2 data = listInfo.get(position); 
		// When detail is null, nothing is set, so a recycled row keeps the text and image it
		// showed for its previous item.
		if(data.getDetail() != null){
			HotelListBean2.HotelDetail detail = data.getDetail() ;
			holder.tv_hotel_name.setText(detail.getHotelName());
			
			// Concatenating with an empty string turns whatever getLowRate returns into display
			// text.
			holder.tv_lowrate.setText(""+data.getLowRate());
			
			// A null or empty thumbnail URL shows the fallback drawable instead of starting a
			// load.
			if(detail.getThumbNailUrl()!=null && detail.getThumbNailUrl().length() > 0){
				ImageLoader.getInstance().displayImage(detail.getThumbNailUrl(), holder.iv_hotel_pic);
			}else{
				holder.iv_hotel_pic.setImageResource(R.drawable.imgloadingfail);
			}
		}
		
		
		// The listener is replaced on every bind, so a recycled row opens the hotel it now shows,
		// not the one it showed before.
		holder.ll_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle pBundle = new Bundle();
				HoteDetailsRequestBean hoteDetailsRequestBean = new HoteDetailsRequestBean() ; 
				hoteDetailsRequestBean.setArrivalDate(hoteListRequest.getArrivalDate());
				hoteDetailsRequestBean.setDepartureDate(hoteListRequest.getDepartureDate());
				hoteDetailsRequestBean.setHotelIds(data.getHotelId());
				// The details request goes to the next screen serialized under the key "data".
				pBundle.putSerializable("data", hoteDetailsRequestBean );
				Intent intent = new Intent(mActivity, HotelDetailsActivity.class);
				
				intent.putExtras(pBundle);
				mActivity.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	
	class ViewHolder {
		
		LinearLayout  ll_item ;  // 点击事件  
		TextView  tv_hotel_name ;   //  酒店名称
		TextView  tv_lowrate ;   //   价格
		ImageView  iv_hotel_pic ;  //  酒店缩略图
		
	}

}
