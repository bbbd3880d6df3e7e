/*
 * Dialog button handler on the web payment screen that just dismisses the dialog and leaves the
 * page open.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class PayWapDismissDialogListener implements DialogInterface.OnClickListener {
    final PayWapActivity activity;
    
    PayWapDismissDialogListener(PayWapActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {

	    dialog.dismiss();
	}
	
}
