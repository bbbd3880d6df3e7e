/*
 * Left button of the price-change dialog. It starts FlightSelectActivity, finishes the order
 * screen, dismisses the dialog and cancels pending requests, in that order.
 */
package com.na517.flight;

import android.content.DialogInterface;
import android.content.Intent;

import com.na517.net.NetworkManager;

final class ReturnToFlightSelectListener implements DialogInterface.OnClickListener {

    final CreateOrderCallback owner;

    ReturnToFlightSelectListener(CreateOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.owner.activity.activity, FlightSelectActivity.class);
        this.owner.activity.startActivity(intent);
        // Because the order screen is finished, going back from flight selection does not return
        // to it.
        this.owner.activity.finish();
        dialog.dismiss();
        NetworkManager.cancelRequests();
    }
}
