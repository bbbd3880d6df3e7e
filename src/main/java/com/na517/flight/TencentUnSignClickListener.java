/*
 * Button listener that starts the sign-state check by calling querySignState on
 * TencentUnSignActivity.
 */
package com.na517.flight;

import android.view.View;

final class TencentUnSignClickListener implements View.OnClickListener {

	final TencentUnSignActivity activity;
	
	TencentUnSignClickListener(TencentUnSignActivity context) {
		this.activity = context;
	}
	
	public final void onClick(View v) {	
        activity.querySignState();
    }	
}
