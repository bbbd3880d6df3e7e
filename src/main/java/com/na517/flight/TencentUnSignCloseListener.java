/*
 * Close button listener that simply finishes TencentUnSignActivity, returning to the previous
 * screen.
 */
package com.na517.flight;

import android.view.View;

final class TencentUnSignCloseListener implements View.OnClickListener {

	final TencentUnSignActivity activity;
	
	TencentUnSignCloseListener(TencentUnSignActivity context) {
		this.activity = context;
	}
	
	public final void onClick(View v) {	
        activity.finish();
    }	
}
