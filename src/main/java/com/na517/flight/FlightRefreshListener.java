/*
 * Moves the flight list to the next day. It logs event 17, clears the result views and both flight
 * lists, reloads filter data, redraws the emptied adapter, then calls queryNextDay.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FlightRefreshListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightRefreshListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TotalUsaAgent.onClick(this.activity.activity, "17", null);
        this.activity.clearResultViews();
        
        // Both lists are cleared before notifyDataSetChanged, so the screen empties while the
        // query runs.
        this.activity.flightList.clear();
        this.activity.filteredList.clear();
        
        this.activity.loadFliterData();
        this.activity.flightAdapter.notifyDataSetChanged();
        
        FlightListActivity.queryNextDay(this.activity);
    }
}
