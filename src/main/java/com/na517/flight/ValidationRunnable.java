/*
 * Shows the seat-check result under the shared lock unless ValidateResultCallback already did,
 * then marks it shown. It does not wait for the reply, so seatCheckResult may still be null.
 */
package com.na517.flight;

final class ValidationRunnable implements Runnable {

    final CreateOrderActivity activity;

    ValidationRunnable(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (this.activity.lock) {
            if (!this.activity.seatChecked) {
                this.activity.showSeatCheckResult();
                this.activity.seatChecked = true;
            }
        }
    }
}
