package com.na517.flight;

import android.view.View;

/**
 * Swaps the departure and arrival cities on click.
 */
final class FlightSearchInitListener implements View.OnClickListener {
    final FlightSearchActivity activity;
    
    FlightSearchInitListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.swapCities();
    }
}
