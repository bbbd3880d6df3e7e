/*
 * Receives the seat-validation reply and stores ValidResult in seatCheckResult, clearing it on
 * error or parse failure. It shares the lock and the seatChecked flag with ValidationRunnable.
 * Whichever of the two takes the lock first shows the result, and the other then finds seatChecked
 * set.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;

import org.json.JSONObject;

final class ValidateResultCallback implements NetCallback {

    final CreateOrderActivity activity;

    ValidateResultCallback(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(NAError error) {
        this.activity.seatCheckResult = null;
    }

    @Override
    public void onSuccess(String result) {
        try {
            // Set before the lock is taken; if ValidationRunnable gets the lock first, it shows
            // whatever value is there at that moment, possibly null.
            this.activity.seatCheckResult = new JSONObject(result).getString("ValidResult");
            synchronized (this.activity.lock) {
                if (!this.activity.seatChecked) {
                    this.activity.showSeatCheckResult();
                    this.activity.seatChecked = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.seatCheckResult = null;
        }
    }
}
