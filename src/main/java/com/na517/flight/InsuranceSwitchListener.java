/*
 * Reacts to the insurance switch. It reports click event "133", shows the reimbursement section
 * only while insurance is on, and refreshes the price tips.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.view.BooleanCallback;

/**
 * 选中保险
 */
final class InsuranceSwitchListener implements BooleanCallback {

	final CreateOrderActivity activity;

	InsuranceSwitchListener(CreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(boolean isChecked) {
		TotalUsaAgent.onClick(activity.activity, "133", null);
		if (isChecked) {
			activity.views.reimburseLayout.setVisibility(View.VISIBLE);
		} else {
			activity.views.reimburseLayout.setVisibility(View.GONE);
		}
		// The third argument is the per-passenger ReturnMoney times the passenger count, so 20 for
		// 3 passengers gives 60. passengers must be non-null here.
		activity.updatePriceTips(activity.getTotalPrice(), activity.passengers.size(), activity.flightSeatResult.ReturnMoney * activity.passengers.size());
	}
}
