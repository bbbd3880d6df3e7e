/*
 * Forwards each click to FlightSearchActivity.searchFlight. The listener holds no state beyond its
 * activity reference.
 */
package com.na517.flight;

import android.view.View;

/**
 * Tells the search activity to search flights.
 */
final class FlightSearchCityListener implements View.OnClickListener {
    final FlightSearchActivity activity;
    
    FlightSearchCityListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.searchFlight();
    }
}
