/*
 * When a dialog button is pressed, closes the dialog, opens the phone dialer with the number from
 * the tel: URI filled in, and finishes the password screen.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打客服电话对话框监听
 */
final class DialServiceDialogListener implements DialogInterface.OnClickListener {

	final FindDKPwdActivity activity;

	DialServiceDialogListener(FindDKPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Uri uri = Uri.parse("tel:000-00000000");
		// ACTION_DIAL only shows the number in the dialer, and the user still has to place the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		activity.startActivity(intent);
		activity.finish();
	}
}
