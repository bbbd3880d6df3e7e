/*
 * Button listener that leaves AlipyUnSignActivity for WithholdingSettingActivity. It passes the
 * whole launching extras bundle along and finishes the current screen, so Back does not return to
 * it.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class AlipyUnSignClickListener implements View.OnClickListener {

	final AlipyUnSignActivity activity;
	
	AlipyUnSignClickListener(AlipyUnSignActivity context) {
		this.activity = context;
	}
	
	@Override
	public void onClick(View v) {
		// The entry type read from the extras only picks the usage event: 1 logs 190, and any
		// other value logs 106.
		int entryType = activity.getIntent().getExtras().getInt("");
		if (1 == entryType) {
			TotalUsaAgent.onClick(activity, "190", null);
		} else {
			TotalUsaAgent.onClick(activity, "106", null);
		}

		Intent intent = new Intent(activity, WithholdingSettingActivity.class);
		intent.putExtras(activity.getIntent().getExtras());
		activity.startActivity(intent);
		activity.finish();
	}
}
