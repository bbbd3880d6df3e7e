/*
 * Click handler whose only effect is recording analytics event "124" through TotalUsaAgent for the
 * pay-confirm screen.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class PayConfirmTrackClickListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    
    PayConfirmTrackClickListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		TotalUsaAgent.onClick(activity.activity, "124", null);
	}
	
}
