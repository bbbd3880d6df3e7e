/*
 * Listener on the ID type row that writes a debug log line and then opens the ID type choice
 * dialog for the passenger form.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.LogUtils;

final class UserTypeClickListener implements View.OnClickListener {

	final AddUpdatePassengerActivity activity;
	
	UserTypeClickListener(final AddUpdatePassengerActivity context) {
		activity = context;
	}
	
	public final void onClick(View v) {
		LogUtils.e("ljz", "mViewList.layoutUserType start");	
		AddUpdatePassengerActivity.showIdTypeDialog(activity);
	}
	
}
