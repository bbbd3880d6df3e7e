/*
 * Exit-confirm handler: dismisses the dialog and closes the pay-confirm screen, first opening
 * FlightListActivity unless backMealType is 1.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class PayConfirmExitDialogListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;
    
    PayConfirmExitDialogListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
        // With backMealType 1 the screen only finishes and opens no new screen.
        if (activity.backMealType != 1) {
            activity.openActivity(FlightListActivity.class, null);
        }
        activity.finish();
	}
	
}
