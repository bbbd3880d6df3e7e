/*
 * Shows a list of ContactInfo entries, each as a row with name, phone and one address line.
 * getView inflates the contact_item layout only when no recycled row is offered. It keeps the
 * found views in a ContactInfoViewHolder stored as the row's tag and rebinds all three texts from
 * the contact at that position on every call.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.ContactInfo;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class ContactInfoAdapter extends BaseAdapter{
		
	private Context context;
	
	private ArrayList<ContactInfo> contacts;
	
	public ContactInfoAdapter(Context pContext,ArrayList<ContactInfo> pListInfo) {
		context = pContext;
		contacts = pListInfo;
	}
	
	@Override
	public int getCount() {
		// The list passed in must be non-null; it is held as given, so the caller's later changes
		// show after notifyDataSetChanged.
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup vGroup) {
		
		ContactInfoViewHolder holder = null;
		 if (convertView == null) {
			 //加载布局
			 convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(
						context, "layout", "contact_item"), null);
			 
			 holder = new ContactInfoViewHolder(this);
			 
			 holder.nameText = (TextView)convertView.findViewById(
					 Na517Resource.getIdByName(context,"id", "contact_name"));
			 holder.phoneText = (TextView)convertView.findViewById(
					 Na517Resource.getIdByName(context,"id", "contact_phone"));
			 
			 holder.addressText = (TextView)convertView.findViewById(
					 Na517Resource.getIdByName(context,"id", "contact_address"));
			 
			 convertView.setTag(holder);
		 }else {
			holder = (ContactInfoViewHolder)convertView.getTag();
		}
		
		// All three texts are set each time because the row may be a recycled view still showing
		// another contact. The address joins city and street with no separator, e.g. "A" and "B"
		// show as "AB".
		holder.nameText.setText(contacts.get(position).name);
		holder.phoneText.setText(contacts.get(position).phone);
		
		//收货地址
		holder.addressText.setText(contacts.get(position).city+contacts.get(position).street);		
	 
		return convertView;
	}
	
}
