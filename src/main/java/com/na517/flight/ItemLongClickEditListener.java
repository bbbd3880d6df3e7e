package com.na517.flight;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.na517.model.Passenger;

/**
 * Long press in search results asks to delete, using type 6.
 */
final class ItemLongClickEditListener implements android.widget.AdapterView.OnItemLongClickListener{

	ItemLongClickEditListener(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		Passenger passenger = (Passenger) ((Adapter) adapterView.getAdapter())
				.getItem(position);
		// The position is kept in editingPosition so the search-view edit reply can replace the same
		// row.
		activity.editingPosition = position;
		passenger.dataType = 1;
		PassengerListActivity.showDeleteDialog(activity, passenger, 6);
		return true;
	}

	final PassengerListActivity activity;
}
