/*
 * Forwards each click to FlightSearchActivity.selectDate and keeps no state besides the activity
 * reference.
 */
package com.na517.flight;

import android.view.View;

final class FlightSearchSubmitListener implements View.OnClickListener {
    final FlightSearchActivity activity;
    
    FlightSearchSubmitListener(FlightSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.selectDate();
    }
}
