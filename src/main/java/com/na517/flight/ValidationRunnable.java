package com.na517.flight;

/**
 * Timed path to the cabin check; it checks the same flag under the same lock as the network
 * callback.
 */
final class ValidationRunnable implements Runnable {

    final CreateOrderActivity activity;

    ValidationRunnable(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        synchronized (this.activity.validLock) {
            if (!this.activity.cabinValidated) {
                this.activity.validateCabin();
                this.activity.scheduleValidTimeout();
            }
        }
    }
}
