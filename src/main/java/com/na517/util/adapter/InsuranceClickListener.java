/*
 * Handles a tap on a passenger's insurance button. It records the row in the adapter and checks
 * that Na517App.insuranceList is non-empty and the passenger's idType is 1. It then flags the
 * preselected product in that shared list and opens an InsuranceTypeView in a dialog stored on the
 * adapter.
 */
package com.na517.util.adapter;

import android.app.Dialog;
import android.view.View;

import com.na517.Na517App;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.view.InsuranceTypeView;

final class InsuranceClickListener implements View.OnClickListener {
	
	final PassengerInsuranceAdapter adapter;
	
	private int position;
	
	public InsuranceClickListener(PassengerInsuranceAdapter ad,int position){
		adapter = ad;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {

		// Must be set before the dialog opens, because PassengerInsuranceCallback uses
		// selectedIndex to find the passenger it updates.
		adapter.selectedIndex = position;
		LogUtils.i("HY", "insurance:" + Na517App.insuranceList.toString());

		if (Na517App.insuranceList.size() == 0) {
			DialogUtils.showToast(adapter.activity, "暂不支持购买保险");
			return;
		}

		if (adapter.items.get(adapter.selectedIndex).idType != 1) {
			DialogUtils.showToast(adapter.activity, "购买保险现只支持身份证");
			return;
		}

		int count = Na517App.insuranceList.size();

		if (adapter.items.get(adapter.selectedIndex).Insurance != null) {
			for (int i = 0; i < count; i++) {
				if (Na517App.insuranceList.get(i).KeyID
						.equals(adapter.items.get(adapter.selectedIndex).Insurance.KeyID)) {
					Na517App.insuranceList.get(i).isselect = 1;
				} else {
					Na517App.insuranceList.get(i).isselect = 0;
				}
			}
		} else {
			// With no insurance chosen yet, the first product is preselected; three products get
			// flags 1, 0, 0.
			for (int i = 1; i < count; i++) {
				Na517App.insuranceList.get(i).isselect = 0;
			}
			Na517App.insuranceList.get(0).isselect = 1;
		}

		InsuranceTypeView v1 = new InsuranceTypeView(adapter.activity);
		v1.setOnTypeSelectListener(new PassengerInsuranceCallback(adapter));

		adapter.dialog = new Dialog(adapter.activity, Na517Resource
				.getIdByName(adapter.activity, "style", "ProgressDialog"));
		adapter.dialog.setContentView(v1);
		adapter.dialog.show();
	
	}

}
