/*
 * Stores the current height of fliterView in the static FlightListActivity.lastSortIndex when run;
 * before layout getHeight returns 0.
 */
package com.na517.flight;

final class ListHeightRunnable implements Runnable {
    final FlightListActivity activity;
    
    ListHeightRunnable(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FlightListActivity.lastSortIndex = activity.fliterView.getHeight();
    }
}
