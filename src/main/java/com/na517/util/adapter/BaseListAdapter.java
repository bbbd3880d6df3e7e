/*
 * Keeps a replaceable ArrayList of items and the owning Activity for subclasses, which supply
 * getView. While no list has been set, the count is zero and getItem returns null.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends BaseAdapter
{

	// 基本列表适配器
	// 数据
	protected ArrayList<T> items = null;
	// 活动对象
	protected Activity activity = null;

	public BaseListAdapter(Activity ctx)
	{
		activity = ctx;
	}

	public final ArrayList<T> getItems()
	{
		return items;
	}

	public final void setItems(ArrayList<T> pItems)
	{
		items = pItems;
	}

	@Override
	public int getCount()
	{
	
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int pos)
	{
		
		return items == null ? null : items.get(pos);
	}

	@Override
	public long getItemId(int pos)
	{
		return pos;
	}
}
