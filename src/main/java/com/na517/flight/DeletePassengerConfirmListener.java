/*
 * Deletes a passenger after confirmation. It drops the row view and the passenger from the order
 * screen's lists and layout, then resets insuranceIndex and sendTypeText from the remaining
 * passengers' insurance, and finally refreshes the price tips.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.view.View;

import com.na517.model.Passenger;

final class DeletePassengerConfirmListener implements DialogInterface.OnClickListener {
	
	final DeletePassengerClickListener owner;
	
	private final View view;
	
	private final Passenger passenger;
	
	DeletePassengerConfirmListener(DeletePassengerClickListener owner, View view, Passenger passenger) {
		this.owner = owner;
		this.view = view;
		this.passenger = passenger;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.passengerViews.remove(this.view);
		this.owner.activity.passengers.remove(this.passenger);
		this.owner.activity.views.passengerLayout.removeView(this.view);
		// hasInsurance turns true at the first passenger whose Insurance is non-null with a KeyID
		// other than "0". With no passengers left it stays false, so option 0 is chosen.
		boolean hasInsurance = false;
		int i = 0;
		while (i < this.owner.activity.passengers.size()) {
			if (((Passenger) this.owner.activity.passengers.get(i)).Insurance == null || "0".equals(((Passenger) this.owner.activity.passengers.get(i)).Insurance.KeyID)) {
				i++;
			} else {
				hasInsurance = true;
				break;
			}
		}
		if (!hasInsurance) {
			this.owner.activity.insuranceIndex = 0;
			this.owner.activity.sendTypeText.setText(this.owner.activity.insuranceOptions[0]);
		} else {
			this.owner.activity.insuranceIndex = 1;
			this.owner.activity.sendTypeText.setText(this.owner.activity.insuranceOptions[1]);
		}
		// Price tips use the remaining count: for example, 2 passengers with ReturnMoney 10 pass
		// 20 as the third argument.
		this.owner.activity.updatePriceTips(this.owner.activity.getTotalPrice(), this.owner.activity.passengers.size(), this.owner.activity.flightSeatResult.ReturnMoney * this.owner.activity.passengers.size());
	}
}
