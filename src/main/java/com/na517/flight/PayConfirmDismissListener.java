/*
 * When the popup window closes, collapses the activity's payTipView so the tip view closes
 * together with the popup.
 */
package com.na517.flight;

import android.widget.PopupWindow;

final class PayConfirmDismissListener implements PopupWindow.OnDismissListener {
    final PayConfirmActivity activity;
    
    PayConfirmDismissListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onDismiss() {		
		 
		activity.payTipView.collapse();
	}
	
}
