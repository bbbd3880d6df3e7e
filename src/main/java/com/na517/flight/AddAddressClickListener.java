/*
 * Click listener that opens SelectAddressActivity with no extras; its result comes back to
 * AddAddressActivity under request code 3.
 */
package com.na517.flight;

import android.view.View;

final class AddAddressClickListener implements View.OnClickListener {

    final AddAddressActivity activity;

    AddAddressClickListener(AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        activity.openActivityForResult(SelectAddressActivity.class,
                null, 3);
    }
}
