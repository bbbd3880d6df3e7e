/*
 * Clears the city search field and hides the soft keyboard, but only when the field has text.
 * Tapping while the field is already empty leaves the keyboard as it is.
 */
package com.na517.flight;

import android.text.TextUtils;
import android.view.View;

/**
 * 点击清除文本按钮
 */
final class FlightCityClearListener implements View.OnClickListener {

	final FlightCityListActivity activity;

	FlightCityClearListener(FlightCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String inputStr = activity.searchEdit.getText().toString();
		if (!TextUtils.isEmpty(inputStr)) {
			activity.searchEdit.setText("");
			activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
		}

	}
}
