/*
 * Click listener that opens the insurance choice dialog for the held activity through
 * AddUpdatePassengerActivity.showInsuranceDialog.
 */
package com.na517.flight;

import android.view.View;

final class InsuranceChoiceClickListener implements View.OnClickListener {

	final AddUpdatePassengerActivity activity;
	
	InsuranceChoiceClickListener(AddUpdatePassengerActivity context) {
		activity = context;
	}
	
	public final void onClick(View v) {
		AddUpdatePassengerActivity.showInsuranceDialog(activity);
	}	
}
