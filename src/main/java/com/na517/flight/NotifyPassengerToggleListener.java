/*
 * Stores one passenger's checkbox state in passengerChecked and rebuilds the order notice into the
 * edit box, replacing any manual edits.
 */
package com.na517.flight;

import android.widget.CompoundButton;

final class NotifyPassengerToggleListener implements CompoundButton.OnCheckedChangeListener {

	final NotifyPassengerActivity activity;
	private final int position;

	NotifyPassengerToggleListener(final NotifyPassengerActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		// position has to be a valid index into passengerChecked.
		activity.passengerChecked[position] = isChecked;
		// 重新生成短信内容
		activity.notifyText = activity.buildOrderText();
		activity.contentEdit.setText(activity.notifyText);
	}
}
