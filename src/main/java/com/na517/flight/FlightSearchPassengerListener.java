/*
 * Forwards each click to FlightSearchActivity.selectEndCity. The listener keeps no state of its
 * own apart from the activity reference.
 */
package com.na517.flight;

import android.view.View;

/**
 * Opens arrival city selection on the search screen.
 */
final class FlightSearchPassengerListener implements View.OnClickListener {
    final FlightSearchActivity activity;
    
    FlightSearchPassengerListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.selectEndCity();
    }
}
