/*
 * Receives a section key from the index bar and scrolls travellersList to the position that
 * groupPositions maps it to; keys without an entry are ignored.
 */
package com.na517.flight;

import com.na517.view.StringCallback;

final class SectionIndexSelectListener implements StringCallback {
	final PassengerListActivity activity;

	SectionIndexSelectListener(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onString(String s) {
		if (activity.groupPositions.get(s) != null)
			activity.travellersList.setSelection(((Integer) activity.groupPositions
					.get(s)).intValue());
	}
}
