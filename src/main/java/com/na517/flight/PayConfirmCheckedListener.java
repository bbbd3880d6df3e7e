/*
 * Keeps the activity's useCoupon flag in step with a checkbox and calls onProgress with the
 * current payType after every change.
 */
package com.na517.flight;

import android.widget.CompoundButton;

final class PayConfirmCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PayConfirmActivity activity;
    
    PayConfirmCheckedListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
		activity.useCoupon = isChecked;
		activity.onProgress(activity.payType);
	}
	
}
