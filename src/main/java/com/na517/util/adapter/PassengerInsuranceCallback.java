/*
 * Applies the product picked in the insurance dialog to the passenger at the adapter's
 * selectedIndex. A null pick or KeyID "0" clears Insurance and sets InsurNum to 0; any other pick
 * is stored with InsurNum 1. The list is then refreshed and the dialog dismissed.
 */
package com.na517.util.adapter;

import com.na517.model.Insurance;
import com.na517.view.InsuranceSelectListener;

final class PassengerInsuranceCallback implements InsuranceSelectListener{

	final PassengerInsuranceAdapter adapter;
	
	PassengerInsuranceCallback(PassengerInsuranceAdapter ad){
		adapter = ad;
	}
	
	@Override
	public void onCancel() {
		adapter.dialog.dismiss();
	}

	@Override
	public void onSelect(Insurance selected) {
		if (adapter.dialog != null) {
			if (selected == null || "0".equals(selected.KeyID)) {
				adapter.items.get(adapter.selectedIndex).Insurance = null;
				adapter.items.get(adapter.selectedIndex).InsurNum = 0;
			} else {
				adapter.items.get(adapter.selectedIndex).Insurance = selected;
				adapter.items.get(adapter.selectedIndex).InsurNum = 1;
			}
			adapter.setItems(adapter.items);
			adapter.notifyDataSetChanged();
			adapter.dialog.dismiss();
		}
	}
	
}
