/*
 * Long-press handler that sets dataType 1 on the pressed passenger and opens the activity's delete
 * dialog with code 5. It returns true, so the long press is consumed and no item click follows.
 */
package com.na517.flight;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.na517.model.Passenger;

final class ItemLongClickDeleteListener implements android.widget.AdapterView.OnItemLongClickListener {
	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		Passenger passenger = (Passenger) ((Adapter) adapterView.getAdapter())
				.getItem(position);
		passenger.dataType = 1;
		PassengerListActivity.showDeleteDialog(activity, passenger, 5);// longPress
		return true;
	}

	final PassengerListActivity activity;

	ItemLongClickDeleteListener(PassengerListActivity parent0) {
		activity = parent0;
	}
}
