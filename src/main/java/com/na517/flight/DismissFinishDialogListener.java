/*
 * On any dialog button, closes the dialog and then the password screen, whichever button was
 * pressed.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class DismissFinishDialogListener implements DialogInterface.OnClickListener {

	final FindDKPwdActivity activity;

	DismissFinishDialogListener(FindDKPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
