/*
 * Binds a list of Fliter options to rows that show each option's value, ticked when isSelected is
 * set. Each row view is inflated once and reused through a holder stored in its tag, so later
 * getView calls only rebind the text and the check state.
 */
package com.na517.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.na517.model.Fliter;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

/**
 * 航班筛选的选项列表：每行显示选项文字，选中的打勾。
 */
public final class FliterAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Fliter> fliters;

	public FliterAdapter(Context context, ArrayList<Fliter> fliters) {
		this.context = context;
		// The list is kept by reference, not copied, and getCount reads its size on every call.
		this.fliters = fliters;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is ever bound from it.
		return fliters == null ? 0 : fliters.size();
	}

	@Override
	public Object getItem(int position) {
		return fliters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					Na517Resource.getIdByName(context, "layout", "fliter_content_item"), null);
			holder = new AddressHolder(this);
			holder.addressText = (CheckedTextView) convertView.findViewById(
					Na517Resource.getIdByName(context, "id", "fliter_content_check"));
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		Fliter fliter = fliters.get(position);
		holder.addressText.setText(fliter.value);
		((CheckedTextView) holder.addressText).setChecked(fliter.isSelected);
		return convertView;
	}
}
