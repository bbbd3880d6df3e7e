/*
 * Item-click handler that redraws travellerAdapter after a tap. In actionType 4 a tap stores the
 * tapped passenger in editingPassenger and opens it in AddUpdatePassengerActivity with EntrTye 5.
 * In every other mode it flips the passenger's selected flag and refreshes the list.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.na517.model.Passenger;

final class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (activity.actionType == 4) {
			activity.editingPassenger = (Passenger) ((Adapter) adapterView
					.getAdapter()).getItem(position);
			Intent intent = new Intent(activity.activity,
					AddUpdatePassengerActivity.class);
			intent.putExtra("EntrTye", 5);
			intent.putExtra("index", activity.editingPassenger);
			// Request code 1 is used here and 2 in GridItemClickListener, so an edit reply from
			// each list arrives under its own code.
			activity.startActivityForResult(intent, 1);
		} else { 
			((Passenger) ((Adapter) adapterView.getAdapter())
					.getItem(position)).selected = !((Passenger) ((Adapter) adapterView
					.getAdapter()).getItem(position)).selected;
			activity.travellerAdapter.notifyDataSetChanged();
		}
	}

	final PassengerListActivity activity;

	ListItemClickListener(PassengerListActivity parent0) {
		activity = parent0;
	}
}
