/*
 * Receives the outcome of the insurance dialog. Cancelling just dismisses it, while selecting
 * applies the chosen Insurance to the activity before dismissing.
 */
package com.na517.flight;

import com.na517.model.Insurance;

final class InsuranceSelectListener implements com.na517.view.InsuranceSelectListener {

	final AddUpdatePassengerActivity activity;
	
	InsuranceSelectListener(final AddUpdatePassengerActivity context) {
		activity = context;
	}
	
	@Override
	public final void onCancel() {
		activity.insuranceDialog.dismiss();
	}
	@Override
	public final void onSelect(Insurance insurance) {
		// A selection is applied only while insuranceDialog is set.
		if (activity.insuranceDialog != null) {		
			AddUpdatePassengerActivity.applyInsurance(activity, insurance);
			activity.insuranceDialog.dismiss();
		}
	}
}
