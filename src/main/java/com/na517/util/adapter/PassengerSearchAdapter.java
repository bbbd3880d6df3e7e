/*
 * Shows passengers matching a search; the list starts empty and is filled only by
 * PassengerSearchFilter. The filter searches allPassengers, swaps the public passengers list for
 * the matches, updates countView and refreshes. getView reuses a PassengerViewHolder from the row
 * tag and binds name, types, document number, optional phone and checked state. Style 4 changes
 * the check mark and background and hides the bottom line.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.na517.model.Passenger;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class PassengerSearchAdapter extends BaseAdapter implements Filterable
{
	// 乘机人查询适配器
	private LayoutInflater inflater = null;
	// 适配器包含的数据集合
	public ArrayList<Passenger> passengers = null;
	private Context context;
	// 显示数目范围
	TextView countView;
	// 列表样式
	private int style;
	// 原始数据
	ArrayList<Passenger> allPassengers;

	public PassengerSearchAdapter(Activity ctx,TextView view,int pstyle,ArrayList<Passenger> ps)
	{
		context = ctx;
		this.style = pstyle;
		this.countView = view;
		this.inflater = LayoutInflater.from(ctx);
		// Starts empty, so nothing is listed until a filter pass has run, even when ps has
		// entries.
		this.passengers = new ArrayList<Passenger>();
		// Kept as given, not copied; every filter pass searches this list.
		this.allPassengers = ps;
	}

	@Override
	public int getCount()
	{
		return passengers==null? 0:passengers.size();
	}
	
	@Override
	public Filter getFilter()
	{
		// A new filter is created on each call, and each one works on this adapter's fields.
		return new PassengerSearchFilter(this);
	}

	@Override
	public Object getItem(int position)
	{
		return passengers.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		PassengerViewHolder holder = null;

		if (convertView == null)
		{
			// 加载layout，初始化表格
			convertView = inflater.inflate(Na517Resource.getIdByName(
					context,"layout", "search_passenger_list_item"), null);
			// 创建元素holder
			holder = new PassengerViewHolder();
			holder.itemBg = convertView.findViewById(Na517Resource.getIdByName(
					context,"id", "item_bg"));
			holder.groupTitle = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "group_title"));
			holder.nameText = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "tv_name"));
			holder.pTypeText = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "tv_p_type"));
			holder.idTypeText = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "tv_id_type"));
			holder.idNumText = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "tv_id_num"));
			holder.phoneText = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "tv_phone_num"));
			holder.phoneTitle = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "tv_phone_title"));		
			holder.topLine = convertView.findViewById(Na517Resource.getIdByName(
					context,"id", "item_line"));

			holder.bottomLine = convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "item_line_bottom"));
			
			holder.checkedText = (CheckedTextView)convertView.findViewById(
					Na517Resource.getIdByName(context,"id", "checked_text_view"));
			// 设置holder
			convertView.setTag(holder);
		} else
		{
			holder = (PassengerViewHolder) convertView.getTag();
		}

		// style is fixed by the constructor, so every row of one adapter gets the same treatment.
		if(style==4){
			//样式修改
			holder.checkedText.setCheckMarkDrawable(Na517Resource.getIdByName(
					context,"drawable", "ic_menu_more_clicked"));
			holder.itemBg.setBackgroundResource(Na517Resource.
					getIdByName(context,"drawable", "flight_list_selector"));
			holder.bottomLine.setVisibility(View.GONE);
		}
		// Group title and top line are hidden on every bind.
		holder.groupTitle.setVisibility(View.GONE);
		holder.topLine.setVisibility(View.GONE);
		// 获取对应位置的旅客实例，同时设置值
		Passenger p = passengers.get(position);
		// Label and number are hidden together for a null or empty phoneNo and shown again
		// otherwise, since a recycled row may have hidden them.
		if(p.phoneNo == null || p.phoneNo.length()==0){
			holder.phoneTitle.setVisibility(View.GONE);
			holder.phoneText.setVisibility(View.GONE);
		}else{
			holder.phoneTitle.setVisibility(View.VISIBLE);
			holder.phoneText.setVisibility(View.VISIBLE);
			holder.phoneText.setText(p.phoneNo);
		}
		holder.nameText.setText(p.name);
		
		// 获取乘客类型名称id（成人、儿童）
		int pTypeId = Passenger.getPTypeResId(p.pType,context);
		
		// 获取乘客证件类型名称id（身份证、护照Tcode）
		int idTypeId = Passenger.getIdTypeResId(p.idType,context);
		
		// TextView.setText with an int treats it as a string resource id, so both lookups must
		// return resource ids.
		holder.pTypeText.setText(pTypeId);
		
		holder.idTypeText.setText(idTypeId);
		holder.idNumText.setText(p.idNumber);
		
		// Mirrors the passenger's selected flag; a change made elsewhere shows after the list is
		// refreshed.
		holder.checkedText.setChecked(p.selected);

		return convertView;
	}

}
