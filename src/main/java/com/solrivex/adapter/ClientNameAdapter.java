/*
 * Keeps one editable name field per Customers entry and writes every edit straight into that
 * entry, so the caller reads the results back from the same list through getdata. Each recycled
 * field carries its current Customers as its tag, and the one text watcher added when the row is
 * inflated writes to whatever that tag holds at the time of the edit.
 */
package com.solrivex.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.solrivex.R;
import com.solrivex.entity.Customers;

import java.util.List;

/**
 * One editable guest name per room; what is typed is written back into that room's Customers.
 */
public class ClientNameAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<Customers> data;

	public ClientNameAdapter(Context context, List<Customers> data) {
		this.mContext = context;
		this.data = data;
	}

	public List<Customers> getdata() {
		return data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final EditText et_text;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_client_name, parent, false);
			et_text = (EditText) convertView.findViewById(R.id.et_text);
			et_text.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// The tag is read at edit time rather than captured, so a recycled field
					// always writes into the entry it is bound to now. Names are stored trimmed.
					Object customers = et_text.getTag();
					if (customers instanceof Customers) {
						((Customers) customers).setName(s.toString().trim());
					}
				}
			});
		} else {
			et_text = (EditText) convertView.findViewById(R.id.et_text);
		}
		Customers customers = data.get(position);
		// The tag is cleared before setText because setText fires afterTextChanged; with the old
		// tag still set, the new text would be written into the entry this row showed before.
		et_text.setTag(null);
		et_text.setText(customers.getName());
		et_text.setTag(customers);
		return convertView;
	}

}
