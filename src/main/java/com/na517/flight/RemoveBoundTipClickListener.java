/*
 * Unbind-button handler: logs event "180" or "188" depending on the bundle's callbackNum, logs
 * nothing for other values, and always requests the unsign through the activity.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class RemoveBoundTipClickListener implements View.OnClickListener {
    final RemoveBoundTipActivity activity;
    
    RemoveBoundTipClickListener(RemoveBoundTipActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {

			// 解除绑定
			if (1 == activity.bundle.getInt("callbackNum")) {
				TotalUsaAgent.onClick(activity.activity, "180", null);
			} else if (2 == activity.bundle.getInt("callbackNum")) {
				TotalUsaAgent.onClick(activity.activity, "188", null);
			}
			activity.requestUnsign();
	}
	
}
