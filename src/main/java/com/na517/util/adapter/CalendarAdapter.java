/*
 * Binds calendar rows to a list, each row being either a title line or seven day cells. getView
 * reuses a CalendarViewHolder kept in the row view's tag and styles each cell by its dayValue
 * code. It also hands each cell a DayClickListener carrying that code. The listener forwards
 * allowed taps to the DaySelectListener given to setDayClickListener, so that must be set before a
 * day can be tapped.
 */
package com.na517.util.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.model.CalendarRowData;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

public final class CalendarAdapter extends BaseAdapter
{

	/**
	 * Read by DayClickListener when a day cell is tapped; it stays null until setDayClickListener
	 * is called.
	 */
	DaySelectListener listener = null;
	// 环境
	private Context context;
	// 数据集
	private ArrayList<CalendarRowData> rows;

	public CalendarAdapter(Context ctx, ArrayList<CalendarRowData> pItems)
	{
		context = ctx;
		rows = pItems;
	}

	public void setDayClickListener(DaySelectListener pListener)
	{
		listener = pListener;
	}

	@Override
	public int getCount()
	{
		// The row list passed to the constructor must be non-null, since its size is read
		// directly.
		return rows.size();
	}

	@Override
	public Object getItem(int position)
	{
		return rows.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CalendarRowData data = rows.get(position);
		CalendarViewHolder holder;
		if (convertView == null)
		{
			// A row is inflated only when no recycled view is offered. The holder built here stays
			// in the view's tag so later calls skip the findViewById lookups.
			holder = new CalendarViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					Na517Resource.getIdByName(context,"layout", "calendar_row"), null);
			holder.titleText = (TextView) convertView.findViewById(Na517Resource
					.getIdByName(context,"id", "calendar_title"));
			for (int i = 0; i < holder.dayViews.length; i++)
			{
				// 七个日期控件的id依次连续
				holder.dayViews[i] = (TextView) convertView
						.findViewById(Na517Resource.getIdByName(context,"id", "row_tv1")
								+ i);
				holder.dayListeners[i] = new DayClickListener(this);
				holder.dayLines[i] = convertView
						.findViewById(Na517Resource.getIdByName(context,"id", "row_line"));
			}
			convertView.setTag(holder);
		} else
		{
			holder = (CalendarViewHolder) convertView.getTag();
		}

		// A -3 in the first slot marks a title row: dayText[0] becomes the title and all seven
		// cells are hidden.
		if (data.dayValue[0] == -3)
		{
			holder.titleText.setText(data.dayText[0]);
			holder.titleText.setVisibility(View.VISIBLE);
			for (int i = 0; i < holder.dayViews.length; i++)
				holder.dayViews[i].setVisibility(View.GONE);
		} else
		{
			holder.titleText.setVisibility(View.GONE);
			// Visibility, text and listener value are reset for every cell because a recycled view
			// may last have shown a title row or other days.
			for (int i = 0; i < holder.dayViews.length; i++)
			{
				holder.dayViews[i].setVisibility(View.VISIBLE);
				holder.dayViews[i].setText(data.dayText[i]);
				// Listeners live as long as the holder, so the value must be refreshed here or a
				// recycled cell would report the previous row's day.
				holder.dayListeners[i].setValue(data.dayValue[i]);
				holder.dayViews[i].setOnClickListener(holder.dayListeners[i]);
				
				// For example, a code of 5 gets the selector drawable and dark text, and taps pass
				// 5 on. A code of -1 changes only the background and leaves the text color as it
				// was.
				if(data.dayValue[i] > 0){		//可选日期
					
					holder.dayViews[i].setBackgroundResource(Na517Resource.getIdByName(context,
							"drawable", "calendar_selector"));
					holder.dayViews[i].setTextColor(Color.parseColor("#333333"));
				}else if(data.dayValue[i] == -1){	//空白区域
					
					holder.dayViews[i].setBackgroundColor(Color.parseColor("#FFFFFF"));
					
				}else if(data.dayValue[i] == -2){	//不可选日期
					
					holder.dayViews[i].setBackgroundResource(
							Na517Resource.getIdByName(context,
							"drawable", "calendar_enable"));
					
					holder.dayViews[i].setTextColor(Color.parseColor("#BFBFBF"));
					
				}else if(data.dayValue[i] == -4){	//选中的日期
					
					holder.dayViews[i].setBackgroundResource(Na517Resource.getIdByName(context,
							"drawable", "calendar_chosed"));
					holder.dayViews[i].setTextColor(Color.parseColor("#e6dad3"));
					
				}
				
			}
		}
		return convertView;
	}
}
