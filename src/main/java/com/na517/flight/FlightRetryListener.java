package com.na517.flight;

import android.view.View;

/**
 * Runs the flight query again with the current search parameters.
 */
final class FlightRetryListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightRetryListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.queryFlights();
    }
}
