/*
 * Turns the tapped row of the ID type dialog into activity.idType. It then clears any insurance
 * picked so far, refreshes the type label and closes the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

import com.na517.util.LogUtils;

final class UserTypeDialogListener implements DialogInterface.OnClickListener {

	final AddUpdatePassengerActivity activity;
	
	UserTypeDialogListener(final AddUpdatePassengerActivity context) {
		activity = context;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// 列表位置转换为证件类型
		if (which < 5) {
			activity.idType = which + 1;
		}
		if (which == 5) {
			activity.idType = which + 2;
		}
		if (which == 6) {
			activity.idType = which + 2;
		}
		if (which == 7) {
			activity.idType = which - 1;
		}

		// The count label and passenger.Insurance are cleared on every pick, even when the same
		// type is chosen again.
		activity.views.insuranceCountView.setText("0份");
		activity.passenger.Insurance = null;
		activity.passenger.idType = activity.idType;
		LogUtils.e("ljz", "showUserTypeChoiceDialog end mUserIdType=" + activity.idType);
		LogUtils.e("ljz", "showUserTypeChoiceDialog end which=" + which);

		AddUpdatePassengerActivity.refreshIdTypeText(activity);

		dialog.dismiss();

	}
	
}
