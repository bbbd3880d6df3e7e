/*
 * Item-click handler that redraws searchAdapter after a tap. In actionType 4 a tap opens the
 * tapped passenger for editing in AddUpdatePassengerActivity with request code 2. In every other
 * mode it flips the passenger's selected flag and refreshes the list.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.na517.model.Passenger;

final class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	GridItemClickListener(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (activity.actionType == 4) {
			activity.editingPassenger = (Passenger) ((Adapter) adapterView
					.getAdapter()).getItem(position);
			Intent intent = new Intent(activity.activity,
					AddUpdatePassengerActivity.class);
			intent.putExtra("EntrTye", 5);
			// The passenger object itself travels under the key "index", and EntrTye 5 is the same
			// edit mode that ListItemClickListener uses.
			intent.putExtra("index", activity.editingPassenger);
			activity.startActivityForResult(intent, 2);
		} else {

			((Passenger) ((Adapter) adapterView.getAdapter())
					.getItem(position)).selected = !((Passenger) ((Adapter) adapterView
					.getAdapter()).getItem(position)).selected;
			activity.searchAdapter.notifyDataSetChanged();
		}

	}

	final PassengerListActivity activity;
}
