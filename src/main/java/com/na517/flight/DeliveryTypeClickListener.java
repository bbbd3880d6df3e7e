/*
 * On click, shows a button-less single-choice dialog of insuranceOptions, preselects
 * insuranceIndex and hands the pick to DeliveryTypeChoiceListener.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.DialogUtils;

final class DeliveryTypeClickListener implements View.OnClickListener {
	
	final CreateOrderActivity activity;
	
	DeliveryTypeClickListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showSingleChoiceDialogNoButton(this.activity.activity, "请选择配送类型", this.activity.insuranceIndex, this.activity.insuranceOptions, new DeliveryTypeChoiceListener(this));
	}
}
