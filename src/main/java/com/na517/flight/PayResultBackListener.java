/*
 * Back action on the payment-result screen: opens the order list with result 2 after a successful
 * payment or 1 otherwise, then closes this screen.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

final class PayResultBackListener implements View.OnClickListener {
    final PayResultActivity activity;
    
    PayResultBackListener(PayResultActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {//回到订单列表页面
		Bundle bundle = new Bundle();
		if (activity.paySucceeded) {
			bundle.putInt("result", 2);
		} else {
			bundle.putInt("result", 1);
		}
		activity.openActivity(OrderListActivity.class, bundle);
		activity.finish();
	}
	
}
