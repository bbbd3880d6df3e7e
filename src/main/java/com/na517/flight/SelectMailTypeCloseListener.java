/*
 * Close-button handler that finishes the mail-type selection screen without setting a result.
 */
package com.na517.flight;

import android.view.View;

final class SelectMailTypeCloseListener implements View.OnClickListener {
    final SelectMailTypeActivity activity;
    
    SelectMailTypeCloseListener(SelectMailTypeActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.finish();
		
	}
	
}
