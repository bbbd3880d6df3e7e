/*
 * Loads more seat classes. It hides footerItem, calls clearShowMoreSeat, starts the loading
 * indicator with startLoading, calls loadMoreSeatClass and logs event 27.
 */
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
        // Hides the footer and loads more seats; the refresh callback replaces the old seats.
        this.activity.footerItem.setVisibility(View.GONE);
        
        FlightSelectActivity.clearShowMoreSeat(this.activity);
        
        FlightSelectActivity.startLoading(this.activity);
        
        FlightSelectActivity.loadMoreSeatClass(this.activity);
        
        // The analytics event is logged only after the load has been started.
        TotalUsaAgent.onClick(this.activity.activity, "27", null);
    }
}
