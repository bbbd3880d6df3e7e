/*
 * On click, passes the stored view to LocationView.retryLocating; the clicked view argument is
 * ignored.
 */
package com.na517.view;

import android.view.View;

final class LocationViewClickListener implements View.OnClickListener {
	final LocationView locationView;

	LocationViewClickListener(LocationView locationView) {
		this.locationView = locationView;
	}

	@Override
	public final void onClick(View view) {
		LocationView.retryLocating(locationView);
	}
}
