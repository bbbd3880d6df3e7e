/*
 * Clears the result views, re-sorts through timeSortOrderAction, then writes the flight count into
 * the title bar.
 */
package com.na517.flight;

import android.view.View;

final class FlightFilterResetListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightFilterResetListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.clearResultViews();
        
        // Sorts by departure time before the count is read.
        FlightListActivity.timeSortOrderAction(this.activity);
        
        // The count is flightList.size(); for example, twelve flights show 共(12)条.
        this.activity.titleBar.setTextNumberVisible(true, "共" + "(" + this.activity.flightList.size() + ")条");
    }
}
