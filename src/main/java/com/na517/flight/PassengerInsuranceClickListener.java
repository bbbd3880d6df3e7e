/*
 * Opens AddUpdatePassengerActivity's insurance dialog only when the passenger's ID type is 1; any
 * other ID type gets a toast instead.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;

final class PassengerInsuranceClickListener implements View.OnClickListener {

	final AddUpdatePassengerActivity activity;

	PassengerInsuranceClickListener(final AddUpdatePassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		LogUtils.e("PassengerInsurance", "mViewList.insurance_layout mUserIdType=" + activity.idType);
		LogUtils.e("PassengerInsurance", "mViewList.insurance_layout Passenger.ID_TYPE_CARD=1");
		// The log above names 1 as the card ID type, and the toast says insurance can only be
		// bought with an identity card.
		if (1 == activity.idType) {
			LogUtils.e("PassengerInsurance", "mViewList.insurance_layout if into");
			AddUpdatePassengerActivity.showInsuranceDialog(activity);
		} else {
			DialogUtils.showToast(activity.activity, "购买保险现只支持身份证");
		}
	}
}
