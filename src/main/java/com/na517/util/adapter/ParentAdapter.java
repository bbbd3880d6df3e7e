/*
 * Shows a list of Address entries as single-line rows holding each address's name. It inflates the
 * row layout once and keeps its TextView in a ContentViewHolder attached as the view tag. Reused
 * rows are rebound with the name of the address at the requested position. The list is held by
 * reference, so its size and contents are read again on every call.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.Address;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class ParentAdapter extends BaseAdapter {
	 
	private ArrayList<Address> addresses;
	private Context context;

	public ParentAdapter(Context context,
			ArrayList<Address> addresses) {
		super();
		this.context = context;
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContentViewHolder m_viewHolder;
		// The holder is built only when a row is inflated; a reused row gets it back from its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context, "layout", "address_item"), null);
			m_viewHolder = new ContentViewHolder(this);
			m_viewHolder.textView = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "address_tv"));
			
			convertView.setTag(m_viewHolder);
		} else {
			m_viewHolder = (ContentViewHolder) convertView.getTag();
		}
		 
		Address address = addresses.get(position);
		m_viewHolder.textView.setText(address.name);
		
		return convertView;
	}
 
}
