/*
 * Opens the system location source settings when the alert button is clicked, using the context
 * held by the LocationView.
 */
package com.na517.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * OK of the "please open GPS" alert: opens the location settings.
 */
final class LocationDialogListener implements DialogInterface.OnClickListener {
	final LocationView locationView;

	LocationDialogListener(LocationView locationView) {
		this.locationView = locationView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// NEW_TASK lets the settings screen start even when that context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		locationView.context.startActivity(intent);
	}
}
