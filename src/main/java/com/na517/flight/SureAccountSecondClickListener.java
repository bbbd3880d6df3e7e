/*
 * Click handler that passes the tap straight to the activity's deleteAgentInfo, with no
 * confirmation step in between.
 */
package com.na517.flight;

import android.view.View;

final class SureAccountSecondClickListener implements View.OnClickListener {
    final SureAccountActivity activity;
    
    SureAccountSecondClickListener(SureAccountActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.deleteAgentInfo();
	}
	
}
