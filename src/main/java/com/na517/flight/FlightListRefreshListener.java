/*
 * Moves the flight list to the previous day. It logs event 16, clears the result views and both
 * flight lists, reloads filter data, redraws the emptied adapter, then calls queryPreDay.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FlightListRefreshListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightListRefreshListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TotalUsaAgent.onClick(this.activity.activity, "16", null);
        this.activity.clearResultViews();
        
        this.activity.flightList.clear();
        this.activity.filteredList.clear();
        
        this.activity.loadFliterData();
        // Redrawn after the clears, so no old flights stay visible while the query runs.
        this.activity.flightAdapter.notifyDataSetChanged();
        
        FlightListActivity.queryPreDay(this.activity);
    }
}
