/*
 * Reports every click as a cancel to the InsuranceTypeView's typeSelectListener, which must
 * already be set before any click.
 */
package com.na517.view;

import android.view.View;

final class InsuranceTypeClickListener implements View.OnClickListener {
	final InsuranceTypeView insuranceView;

	InsuranceTypeClickListener(InsuranceTypeView insuranceTypeView) {
		this.insuranceView = insuranceTypeView;
	}

	@Override
	public final void onClick(View v) {
		insuranceView.typeSelectListener.onCancel();
	}
}
