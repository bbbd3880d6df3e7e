/*
 * Switches the seat view to type 2. It sets seatClassType to 2, calls showHighData and logs event
 * 26.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FlightSelectTypeTwoListener implements View.OnClickListener {
    final FlightSelectActivity activity;
    
    FlightSelectTypeTwoListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.seatClassType = 2;
        
        // Hidden whatever showMoreSeat holds; only the type 1 listener shows it again.
        this.activity.footerItem.setVisibility(View.GONE);
        
        FlightSelectActivity.showHighData(this.activity);
        
        TotalUsaAgent.onClick(this.activity.activity, "26", null);
    }
}
