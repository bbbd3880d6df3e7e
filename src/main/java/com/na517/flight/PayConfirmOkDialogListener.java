/*
 * OK-button handler for a pay-confirm dialog; it dismisses the dialog and changes nothing else on
 * the screen.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class PayConfirmOkDialogListener implements DialogInterface.OnClickListener {
    final PayConfirmActivity activity;
    
    PayConfirmOkDialogListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();
	}
	
}
