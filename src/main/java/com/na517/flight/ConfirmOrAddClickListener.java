/*
 * Handles the bottom button of the passenger list, whose action depends on the label the button
 * shows at that moment. With the confirm-selection label it gathers passengers into the activity's
 * selectedPassengers, passes them serialized under "passengerLists" to ChoicePassengersActivity
 * and closes the list. With any other label it opens AddUpdatePassengerActivity with an "EntrTye"
 * extra, chosen from actionType and from whether the search panel is visible.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.util.PassengerListUtils;

final class ConfirmOrAddClickListener implements View.OnClickListener {
	final PassengerListActivity activity;

	ConfirmOrAddClickListener(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// PassengerListHandler sets this confirm label only for actionType 0 when passengers
		// exist, so the text comparison stands in for a mode check.
		if (activity.submitTip.getText().toString()
				.equalsIgnoreCase("确认选择")) {
			// Search results are copied first, then the full list; a passenger in both is taken once,
			// from the full list.
			if (activity.searchAdapter != null
					&& activity.searchAdapter.passengers != null)
				activity.selectedPassengers.addAll(PassengerListUtils
						.copyPassengers(activity.searchAdapter.passengers));
			if (activity.allPassengers != null) {
				// removeAll depends on Passenger equality to find the entries that are dropped
				// before the full list is appended.
				activity.selectedPassengers.removeAll(activity.allPassengers);
				activity.selectedPassengers.addAll(PassengerListUtils
						.copyPassengers(activity.allPassengers));
			}
			intent.putExtra("passengerLists",
					PassengerListUtils
							.toSerializable(activity.selectedPassengers));
			intent.setClass(activity.activity, ChoicePassengersActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// In actionType 4 the add screen is started for a result: EntrTye 6 with request code
			// 4 when the search panel is visible, and EntrTye 4 with request code 3 otherwise.
			if (activity.actionType == 4) {
				if (activity.searchContainer.getVisibility() == View.VISIBLE) {
					intent.putExtra("EntrTye", 6);
					intent.setClass(activity.activity,
							AddUpdatePassengerActivity.class);
					activity.startActivityForResult(intent, 4);
				} else {
					intent.putExtra("EntrTye", 4);
					intent.setClass(activity.activity,
							AddUpdatePassengerActivity.class);
					activity.startActivityForResult(intent, 3);
				}
			} else {
				// Any other mode opens the add screen with EntrTye 0, waits for no result and
				// closes this list.
				intent.putExtra("EntrTye", 0);
				intent.setClass(activity.activity,
						AddUpdatePassengerActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
