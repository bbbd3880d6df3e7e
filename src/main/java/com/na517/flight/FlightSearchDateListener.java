package com.na517.flight;

import android.view.View;

/**
 * Opens departure city selection on the search screen.
 */
final class FlightSearchDateListener implements View.OnClickListener {
    final FlightSearchActivity activity;
    
    FlightSearchDateListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.selectStartCity();
    }
}
