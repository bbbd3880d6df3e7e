/*
 * Lets the back key on a passenger-list dialog abort all network requests and cancel the dialog.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.na517.net.NetworkManager;

final class PassengerListKeyListener implements DialogInterface.OnKeyListener {
    final PassengerListActivity activity;
    
    PassengerListKeyListener(PassengerListActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NetworkManager.cancelAll();
            dialog.cancel();
            // Returning true consumes the back key; every other key returns false so the dialog
            // handles it normally.
            return true;
        }
        
        return false;
	}
	
}
