/*
 * Shows a list of plain strings, one per row in the sms_detail layout. getView inflates a row only
 * when none is offered for reuse and keeps its single text view in an SmsDetailViewHolder tag. It
 * then sets the string at that position on every call.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class SmsDetailAdapter extends BaseAdapter
{
	// 短信详情
	// 环境
	private Context context;
	// 适配器包含的数据集合
	private ArrayList<String> items;
	
	public SmsDetailAdapter(Context pContext, ArrayList<String> pListInfo)
	{
		context = pContext;
		items = pListInfo;
	}

	@Override
	public int getCount()
	{
		// The list passed in must be non-null; it is held as given, so the caller's changes show
		// after notifyDataSetChanged.
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint({ "DefaultLocale", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String item = items.get(position);
		SmsDetailViewHolder holder = null;
		if (convertView == null)
		{
			holder = new SmsDetailViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					Na517Resource.getIdByName(context,"layout", "sms_detail"), null);
			holder.contentView = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "sms_info_content"));
			convertView.setTag(holder);
		} else
		{
			holder = (SmsDetailViewHolder) convertView.getTag();
		}


		holder.contentView.setText(item);

		return convertView;
	}

}
