/*
 * Click handler that passes the tap straight to the activity's openSignPage, adding no checks of
 * its own.
 */
package com.na517.flight;

import android.view.View;

final class SureAccountFirstClickListener implements View.OnClickListener {
    final SureAccountActivity activity;
    
    SureAccountFirstClickListener(SureAccountActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.openSignPage();
	}
	
}
