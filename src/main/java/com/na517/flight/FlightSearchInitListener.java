package com.na517.flight;

import android.view.View;

/**
 * Reloads the recent city list on click.
 */
final class FlightSearchInitListener implements View.OnClickListener {
    final FlightSearchActivity activity;
    
    FlightSearchInitListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.initRecentCityList();
    }
}
