/*
 * Dialog button handler that closes the dialog and then moves on to pay confirmation through the
 * order-creation callback's activity.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class ContinueOrderListener implements DialogInterface.OnClickListener {

    final CreateOrderCallback owner;

    ContinueOrderListener(CreateOrderCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.activity.openPayConfirm();
    }
}
