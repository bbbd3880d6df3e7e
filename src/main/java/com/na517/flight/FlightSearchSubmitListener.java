package com.na517.flight;

import android.view.View;

/**
 * Starts the flight search with the current form values.
 */
final class FlightSearchSubmitListener implements View.OnClickListener {
    final FlightSearchActivity activity;
    
    FlightSearchSubmitListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.searchFlights();
    }
}
