/*
 * Saves the show-ticket setting through ConfigUtils and on NotifyPassengerActivity, then
 * regenerates notifyText and writes it into the edit box.
 */
package com.na517.flight;

import android.widget.CompoundButton;

import com.na517.util.ConfigUtils;

final class NotifyPassengerShowTicketListener implements CompoundButton.OnCheckedChangeListener {
	final NotifyPassengerActivity activity;

	NotifyPassengerShowTicketListener(final NotifyPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		ConfigUtils.setShowNotifyTicket(activity.activity, isChecked);
		activity.showNotifyTicket = isChecked;
		
		// notifyType 3 builds a flight-change notice chosen by changeReson 1 to 4; every other
		// type builds the order notice.
		if (activity.notifyType == 3) {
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
			// An unmatched changeReson keeps the old notifyText, which is still written back
			// below.
			default:

			}
		} else {
			activity.notifyText = activity.buildOrderText();
		}
		// setText replaces the box content, so manual edits are lost whenever this toggle changes.
		activity.contentEdit.setText(activity.notifyText);
	}
}
