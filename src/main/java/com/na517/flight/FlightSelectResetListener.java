package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FlightSelectResetListener implements View.OnClickListener {
    final FlightSelectActivity activity;
    
    FlightSelectResetListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Hides the footer and clears the old seats before the special seats load.
        this.activity.footerItem.setVisibility(View.GONE);
        
        this.activity.resetTabStyles();
        
        this.activity.clearSeatList();
        
        this.activity.loadSpecialSeats();
        
        TotalUsaAgent.onClick(this.activity.activity, "27", null);
    }
}
