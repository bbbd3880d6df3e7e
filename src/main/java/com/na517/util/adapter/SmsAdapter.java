/*
 * Lists SmsInfo entries, each row showing a title, the message body and a formatted time. getView
 * inflates sms_item only when no recycled row is offered and keeps its views in an SmsViewHolder
 * tag. Every text is set again on each call.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.SmsInfo;
import com.na517.util.Na517Resource;
import com.na517.util.TimeUtil;

import java.util.ArrayList;

public final class SmsAdapter extends BaseAdapter
{
	// 短信查询适配器
	// 环境
	private Context context;
	// 适配器包含的数据集合
	private ArrayList<SmsInfo> smsList;

	public SmsAdapter(Context pContext, ArrayList<SmsInfo> pListInfo)
	{
		context = pContext;
		smsList = pListInfo;
	}

	@Override
	public int getCount()
	{
		return smsList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return smsList.get(position);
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
		// The list given to the constructor must be non-null and is read directly.
		SmsInfo smsInfo = smsList.get(position);
		SmsViewHolder holder = null;
		if (convertView == null)
		{
			holder = new SmsViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					Na517Resource.getIdByName(context,"layout", "sms_item"), null);
			holder.titleView = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "sms_title"));
			holder.contentView = (TextView) convertView
					.findViewById(Na517Resource.getIdByName(context,"id",
							"sms_content"));
			holder.dateView = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "sms_date"));
			convertView.setTag(holder);
		} else
		{
			holder = (SmsViewHolder) convertView.getTag();
		}

		// Null and empty names both fall back to the phone field; a name "A" shows "A", while ""
		// shows the phone.
		if (smsInfo.name != null)
		{
			if (!smsInfo.name.equals(""))
			{
				holder.titleView.setText(smsInfo.name);
			} else
			{
				holder.titleView.setText(smsInfo.phone);
			}
		} else
		{
			holder.titleView.setText(smsInfo.phone);
		}
		holder.contentView.setText(smsInfo.content);

		// time must be a decimal string that fits in a long, otherwise Long.parseLong throws
		// NumberFormatException, e.g. for null or "". The parsed number is handed to
		// TimeUtil.getTimeFromDate for display.
		holder.dateView.setText(TimeUtil.getTimeFromDate(Long
				.parseLong(smsInfo.time)));
	
		return convertView;
	}

}
