/*
 * Logs a click event, then opens AddUpdatePassengerActivity to edit one passenger. The intent
 * carries the full passenger list and the passenger being edited.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.model.Passenger;
import com.na517.uas.TotalUsaAgent;

final class EditPassengerClickListener implements View.OnClickListener {
	
	final CreateOrderActivity activity;
	
	private final Passenger passenger;
	
	EditPassengerClickListener(CreateOrderActivity activity, Passenger passenger) {
		this.activity = activity;
		this.passenger = passenger;
	}
	
	@Override
	public void onClick(View v) {
		TotalUsaAgent.onClick(this.activity.activity, "285", null);
		Intent intent = new Intent(this.activity.activity, AddUpdatePassengerActivity.class);
		intent.putExtra("passengerLists", this.activity.passengers);
		intent.putExtra("EntrTye", 1);
		intent.putExtra("index", this.passenger);
		// Started without a request code, so no activity result is delivered back to this screen.
		this.activity.startActivity(intent);
	}
}
