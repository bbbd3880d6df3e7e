/*
 * Order-view action on the payment-result screen. After a successful payment it calls
 * Na517App.finishActivities; otherwise it opens the order list with result 1. Both paths log event
 * "89" and close this screen.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.Na517App;
import com.na517.uas.TotalUsaAgent;

final class PayResultOrderListener implements View.OnClickListener {
    final PayResultActivity activity;
    
    PayResultOrderListener(PayResultActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {//查看订单信息

        Bundle bundle = new Bundle();
        // The bundle is filled and used only on the failure path.
        if (activity.paySucceeded) {
            Na517App.finishActivities();
        } else {
            bundle.putInt("result", 1);
            activity.openActivity(OrderListActivity.class, bundle);
        }
        TotalUsaAgent.onClick(activity.activity, "89", null);
        activity.finish();
	}
	
}
