/*
 * Dialog button handler that closes the SMS screen and then dismisses the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class ShowSmsCloseDialogListener implements DialogInterface.OnClickListener {
    final ShowSmsActivity activity;
    
    ShowSmsCloseDialogListener(ShowSmsActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {

			activity.finish();
			dialog.dismiss();
	}
	
}
