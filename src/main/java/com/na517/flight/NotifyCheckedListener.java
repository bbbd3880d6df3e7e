/*
 * Reacts to the notify-reply switch by saving the choice in config and on the activity. It then
 * rebuilds the notice text and writes it into the content edit box.
 */
package com.na517.flight;

import android.widget.CompoundButton;

import com.na517.util.ConfigUtils;

final class NotifyCheckedListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {
	final NotifyPassengerActivity activity;

	NotifyCheckedListener(NotifyPassengerActivity notifyPassengerActivity) {
		activity = notifyPassengerActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {

		// Both the stored setting and showNotifyReply are updated before the text is rebuilt.
		ConfigUtils.setShowNotifyReply(
				activity.activity, isChecked);
		activity.showNotifyReply = isChecked;
		// Type 3 picks a builder by changeReson 1 to 4; any other reason leaves notifyText as it
		// was, and that old text is still written back to the edit box.
		if (activity.notifyType == 3) {
			// 变更
			switch (activity.changeDetail.changeReson) {
			case 1:
				activity.notifyText = activity
						.buildAdvanceText();
				break;
			case 2:
				activity.notifyText = activity
						.buildDelayText();
				break;
			case 3:
				activity.notifyText = activity
						.buildCancelText();
				break;
			case 4:
				activity.notifyText = activity
						.buildChangeText();
				break;
			}
		} else {
			// 预定
			activity.notifyText = activity
					.buildOrderText();
		}

		activity.contentEdit.setText(activity.notifyText);
	}

}
