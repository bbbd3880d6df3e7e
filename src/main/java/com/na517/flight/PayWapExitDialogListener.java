/*
 * Exit-confirm handler for the web payment screen: dismisses the dialog, then finishes the
 * activity so the page is left.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class PayWapExitDialogListener implements DialogInterface.OnClickListener {
    final PayWapActivity activity;
    
    PayWapExitDialogListener(PayWapActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		activity.finish();
	}
	
}
