/*
 * Dialog button handler for the service-terms alert in ParseSmsSaveListener; it only dismisses
 * that alert.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final ParseSmsSaveListener parent;

	DismissDialogListener2(ParseSmsSaveListener parent0) {
		parent = parent0;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
