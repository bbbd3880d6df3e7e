/*
 * Clears the passenger search box of the list activity on a tap, setting the text only when the
 * box is not already empty.
 */
package com.na517.flight;

import android.text.TextUtils;
import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
	final PassengerListActivity activity;

	ClearSearchClickListener(PassengerListActivity parent0) {
		activity = parent0;
	}

	@Override
	public final void onClick(View view) {
		if (!TextUtils.isEmpty(activity.searchEdit.getText().toString()))
			activity.searchEdit.setText("");
	}
}
