/*
 * Dialog button handler that reports a logged-out state to the pay-confirm activity, closes the
 * activity, then dismisses the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class PayConfirmCancelDialogListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;
    
    PayConfirmCancelDialogListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {

        activity.onLoginStateChanged(false);
        activity.finish();
        dialog.dismiss();
	}
	
}
