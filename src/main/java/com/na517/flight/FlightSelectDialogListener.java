/*
 * Button of the no-seat alert from CreateOrderCallback.onError. It starts FlightSelectActivity
 * from the order screen and then dismisses the dialog; the order screen is not finished.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;

final class FlightSelectDialogListener implements DialogInterface.OnClickListener {

    final CreateOrderCallback owner;

    FlightSelectDialogListener(CreateOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.owner.activity.activity, FlightSelectActivity.class);
        this.owner.activity.startActivity(intent);
        dialog.dismiss();
    }
}
