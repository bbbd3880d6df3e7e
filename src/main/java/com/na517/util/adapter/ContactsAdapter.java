/*
 * Lists Contacts rows with name, phone and address, and puts a 默认 label on at most one of them.
 * The constructor loads the default contact once through Contacts.readDefalutContactsSharedPrefs
 * with the key "order_info". getView labels position 0 when that returns null. Otherwise it labels
 * the first row bound whose name and phone match.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.model.Contacts;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;

public final class ContactsAdapter extends BaseListAdapter<Contacts>
{
	// 联系人列表适配器
	private Contacts defaultContacts = null;
	private boolean defaultMarked = false;
	/**
	 * -1 until some row has taken the label.
	 */
	private int defaultPosition = -1;

	public ContactsAdapter(Activity context)
	{
		super(context);
		// A null result makes getView fall back to labeling the first row.
		defaultContacts = Contacts.readDefalutContactsSharedPrefs(context,"order_info");
		if(defaultContacts==null)
			LogUtils.e("System.out", "mDefalutContacts == null");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactsViewHolder holder = null;

		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(Na517Resource.getIdByName(
					activity, "layout", "contant_list_item"), null);
			
			holder = new ContactsViewHolder();
			holder.nameText = (TextView) convertView.findViewById(Na517Resource.getIdByName(
					activity, "id", "tv_name"));
			holder.phoneText = (TextView) convertView.findViewById(Na517Resource.getIdByName(
					activity, "id", "tv_phone_number"));
			holder.defaultText = (TextView) convertView.findViewById(Na517Resource.getIdByName(
					activity, "id", "tv_selected"));
			holder.addressText = (TextView) convertView.findViewById(Na517Resource.getIdByName(
					activity, "id", "tv_address"));
			convertView.setTag(holder);
		} else
		{
			holder = (ContactsViewHolder) convertView.getTag();
		}
		
		// items must have been set through setItems; while it is null the count is zero.
		Contacts c = items.get(position);
		holder.nameText.setText(c.getName());
		holder.phoneText.setText(c.getTel());
		holder.addressText.setText(c.getAddress());
		
		// 设置默认标签
		holder.defaultText.setText("");
		// defaultMarked keeps the label on a single row; the row that took it keeps it on later
		// rebinds (after scrolling or refresh).
		if(defaultContacts==null && position==0)
		{
			// With no saved default, position 0 is labeled whatever its contact holds.
			holder.defaultText.setText("默认");
		}
		else if ((defaultMarked == false || position == defaultPosition)
				&& defaultContacts != null
				&& c.getName().equals(defaultContacts.getName())
				&& c.getTel().equals(defaultContacts.getTel()))
		{
			// Matching uses name and phone only, and both getters must be non-null. Example: once
			// position 3 matches, defaultPosition is 3. A later duplicate at position 5 stays
			// unlabeled, while position 3 keeps the label when rebound.
			holder.defaultText.setText("默认");
			defaultMarked = true;
			defaultPosition = position;
		}

		return convertView;
	}
}
