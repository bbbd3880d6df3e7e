/*
 * Closing the alert raised for message 5000 sets Appconfig.UONLINE_IS_SUCCESS to 2 and then
 * dismisses the dialog that was clicked.
 */
package com.na517.net;

import android.content.DialogInterface;

import com.na517.util.config.Appconfig;

final class ReloginClickListener implements DialogInterface.OnClickListener {

	final ResponseHandler owner;
	ReloginClickListener(ResponseHandler responseHandler) {
		this.owner = responseHandler;
	}

	@Override
	public void onClick(DialogInterface arg0, int position) {
		Appconfig.UONLINE_IS_SUCCESS = 2;
		arg0.dismiss();

	}

}
