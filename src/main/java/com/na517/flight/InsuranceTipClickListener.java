/*
 * Click handler that opens InsuranceTipActivity through the order screen's openActivity, passing
 * no extras.
 */
package com.na517.flight;

import android.view.View;

final class InsuranceTipClickListener implements View.OnClickListener {
	
	final CreateOrderActivity activity;
	
	InsuranceTipClickListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		this.activity.openActivity(InsuranceTipActivity.class, null);
	}
}
