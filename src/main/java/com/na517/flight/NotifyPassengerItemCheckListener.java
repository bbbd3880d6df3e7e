/*
 * Stores one passenger's checkbox state in NotifyPassengerActivity.passengerChecked and rebuilds
 * the flight-change notice into the edit box.
 */
package com.na517.flight;

import android.widget.CompoundButton;

final class NotifyPassengerItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	final NotifyPassengerActivity activity;
	private final int position;

	NotifyPassengerItemCheckListener(final NotifyPassengerActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// position indexes passengerChecked, so it has to be within that array's length.
		activity.passengerChecked[position] = isChecked;
		// 重新生成短信内容
		switch (activity.changeDetail.changeReson) {
		case 1:
			activity.notifyText = activity.buildAdvanceText();
			break;
		case 2:
			activity.notifyText = activity.buildDelayText();
			break;
		case 3:
			activity.notifyText = activity.buildCancelText();
			break;
		case 4:
			activity.notifyText = activity.buildChangeText();
			break;
		// Any other changeReson leaves notifyText as it was, yet it is still written back below,
		// replacing whatever the user typed.
		default:

		}
		activity.contentEdit.setText(activity.notifyText);
	}
}
