/*
 * Dialog button that dismisses and then opens OrderDetailActivity for the order in repeatOrderId.
 * It passes a TicketMsg built from that id, the contact phone and orderStatus 1.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;

import com.na517.model.response.TicketMsg;

final class TicketNotifyListener implements DialogInterface.OnClickListener {
	
	final CreateOrderActivity activity;
	
	TicketNotifyListener(CreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(this.activity, OrderDetailActivity.class);
		TicketMsg notifyResult = new TicketMsg();
		notifyResult.orderId = this.activity.repeatOrderId;
		// bookTicketParam and its baseContact must already be set, or this line throws.
		notifyResult.tel = this.activity.bookTicketParam.baseContact.getTel();
		notifyResult.orderStatus = 1;
		intent.putExtra("notifyResult", notifyResult);
		this.activity.startActivity(intent);
	}
}
