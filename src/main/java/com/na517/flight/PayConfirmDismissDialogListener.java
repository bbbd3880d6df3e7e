/*
 * Dialog button handler on the pay-confirm screen that just dismisses the dialog and leaves the
 * activity as it is.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class PayConfirmDismissDialogListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;
    
    PayConfirmDismissDialogListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {

    	dialog.dismiss();
	}
	
}
