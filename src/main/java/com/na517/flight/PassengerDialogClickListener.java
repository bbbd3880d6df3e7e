/*
 * Dialog item listener that fills the passenger form from the tapped position through
 * fillData(which) and then closes the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class PassengerDialogClickListener implements DialogInterface.OnClickListener {

	final AddUpdatePassengerActivity activity;
	
	PassengerDialogClickListener(final AddUpdatePassengerActivity context) {
		activity = context;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		// 回填到界面
		activity.fillData(which);
		dialog.dismiss();
	}	
}
