/*
 * Click handler for the price-detail toggle. It flips pendingFlag; when the flag becomes true it
 * logs event "39", refreshes the passenger list, shows the detail layout and sets the pay_scale
 * icon, and when false it hides the layout and sets the pay_detail icon.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;

final class PayConfirmToggleListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    
    PayConfirmToggleListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {//明细开关

        // pendingFlag records whether the details are open, so each tap alternates between the two
        // branches.
        activity.pendingFlag = !activity.pendingFlag;
        if (activity.pendingFlag) {
            TotalUsaAgent.onClick(activity.activity, "39", null);
            activity.passengerAdapter.notifyDataSetChanged();
            activity.detailLayout.setVisibility(View.VISIBLE);
            activity.detailImageView.setImageResource(Na517Resource.getIdByName(activity.activity, "drawable", "pay_scale"));
        } else {
            activity.detailLayout.setVisibility(View.GONE);
            activity.detailImageView.setImageResource(Na517Resource.getIdByName(activity.activity, "drawable", "pay_detail"));
        }
	}	
}
