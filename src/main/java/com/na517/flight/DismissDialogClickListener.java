/*
 * Dialog button listener that closes the dialog and then clears every input on CreateOrderActivity
 * through clearAllInput.
 */
package com.na517.flight;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final CreateOrderActivity activity;

    DismissDialogClickListener(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int view) {
        dialog.dismiss();
        activity.clearAllInput();
    }
}
