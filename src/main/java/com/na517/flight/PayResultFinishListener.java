/*
 * Click handler that simply closes the payment-result screen without passing any result.
 */
package com.na517.flight;

import android.view.View;

final class PayResultFinishListener implements View.OnClickListener {
    final PayResultActivity activity;
    
    PayResultFinishListener(PayResultActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
