/*
 * Handles a dialog on the passenger list being cancelled: it may reveal the network-failed view,
 * then drops every pending request and cancels the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.view.View;

import com.na517.net.NetworkManager;
import com.na517.util.ConfigUtils;

final class PassengerListCancelListener implements DialogInterface.OnCancelListener {
    final PassengerListActivity activity;
    
    PassengerListCancelListener(PassengerListActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onCancel(DialogInterface dialog) {

        // The failure view is shown only when getAvailableData returns 1; any other value leaves
        // it as it is.
        if (ConfigUtils.getAvailableData(activity.activity) == 1) {
            activity.networkFailedView.setVisibility(View.VISIBLE);
        }
        NetworkManager.cancelAll();
        dialog.cancel();
	}
	
}
