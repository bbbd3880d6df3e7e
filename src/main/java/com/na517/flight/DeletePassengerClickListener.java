/*
 * Asks for confirmation before removing one passenger row. The text dialog is built from string
 * resources; its OK button runs DeletePassengerConfirmListener for the stored view and passenger,
 * and its cancel button only dismisses.
 */
package com.na517.flight;

import android.view.View;

import com.na517.model.Passenger;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;

final class DeletePassengerClickListener implements View.OnClickListener {
	
	/**
	 * Exposed to the two dialog listeners, which reach the order screen through it.
	 */
	final CreateOrderActivity activity;
	
	/**
	 * The row view and passenger are captured at construction so the confirm step removes exactly
	 * this pair.
	 */
	private final View view;
	
	private final Passenger passenger;
	
	DeletePassengerClickListener(CreateOrderActivity activity, View view, Passenger passenger) {
		this.activity = activity;
		this.view = view;
		this.passenger = passenger;
	}
	
	@Override
	public void onClick(View v) {
		DialogUtils.showTextDialog(this.activity, this.activity.getResources().getString(Na517Resource.getIdByName(this.activity.activity, "string", "hint")), this.activity.getResources().getString(Na517Resource.getIdByName(this.activity.activity, "string", "create_order_del_passgener")), this.activity.getResources().getString(Na517Resource.getIdByName(this.activity.activity, "string", "dialog_ok")), this.activity.getResources().getString(Na517Resource.getIdByName(this.activity.activity, "string", "dialog_cancel")), new DeletePassengerConfirmListener(this, this.view, this.passenger), new DismissCancelListener(this));
	}
}
