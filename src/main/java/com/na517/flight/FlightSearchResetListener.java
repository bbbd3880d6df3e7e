/*
 * Re-runs the flight query from the start. It clears the result views, sets searchParam.queryType
 * to 1 and pageIndex to 1, then calls queryFlights.
 */
package com.na517.flight;

import android.view.View;

final class FlightSearchResetListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightSearchResetListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.clearResultViews();
        
        this.activity.searchParam.queryType = 1;
        this.activity.searchParam.pageIndex = 1;
        
        this.activity.queryFlights();
    }
}
