/*
 * Button of the order-submit hint: it dismisses the dialog and opens OrderListActivity with no
 * extras.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class OrderListDialogListener implements DialogInterface.OnClickListener {
	
	final OrderSubmitCallback owner;
	
	OrderListDialogListener(OrderSubmitCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.openActivity(OrderListActivity.class, null);
	}
}
