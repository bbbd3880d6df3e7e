/*
 * Dialog button handler that first dismisses the repeat-order dialog and then calls checkOrderPay
 * on the CreateOrderActivity it was built with.
 */
package com.na517.flight;

import android.content.DialogInterface;

/**
 * The repeat-order dialog's "check pay" button: asks the server whether the earlier order is paid.
 */
final class RepeatOrderPayListener implements DialogInterface.OnClickListener {

	final CreateOrderActivity activity;

	RepeatOrderPayListener(CreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.checkOrderPay();
	}
}
