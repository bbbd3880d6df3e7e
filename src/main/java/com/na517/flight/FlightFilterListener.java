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
        
        // Filtering runs before the count is read, so the title shows the size after filtering.
        this.activity.applyFilter();
        
        // The count is flightList.size(), so flightList must hold the filtered result at this
        // point.
        this.activity.titleBar.setTextNumberVisible(true, "共" + "(" + this.activity.flightList.size() + ")条");
    }
}
