/*
 * Reacts to a red-packet tap by toasting that there are not enough red packets, turning useCoupon
 * off, unchecking priceCheckBox and logging event "131".
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.ToastUtils;

final class RedPacketClickListener implements View.OnClickListener {
    final PayConfirmActivity activity;
    
    RedPacketClickListener(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		String strToastId = "您没有足够的红包,赶快去发红包,领取吧.";
		ToastUtils.showToast(activity.activity, strToastId);
		activity.useCoupon = false;
		activity.priceCheckBox.setChecked(false);
		TotalUsaAgent.onClick(activity.activity, "131", null);
	}
	
}
