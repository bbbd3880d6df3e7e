package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FlightFilterListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightFilterListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TotalUsaAgent.onClick(this.activity.activity, "201", null);
        
        this.activity.clearResultViews();
        
        // Sorts by returned cash (返现) before the count is read.
        FlightListActivity.backSortOrderAction(this.activity);
        
        // The count is flightList.size(), the whole list the sort shows.
        this.activity.titleBar.setTextNumberVisible(true, "共" + "(" + this.activity.flightList.size() + ")条");
    }
}
