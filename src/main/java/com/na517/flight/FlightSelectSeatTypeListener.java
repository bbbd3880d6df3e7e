/*
 * Switches the seat view to type 1. It sets seatClassType to 1, calls showAllData and logs event
 * 25.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FlightSelectSeatTypeListener implements View.OnClickListener {
    final FlightSelectActivity activity;
    
    FlightSelectSeatTypeListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.seatClassType = 1;
        
        // The footer is only shown here, never hidden; FlightSelectTypeTwoListener hides it.
        if (this.activity.showMoreSeat) {
            // 显示更多类型
            this.activity.footerItem.setVisibility(View.VISIBLE);
        }
        
        FlightSelectActivity.showAllData(this.activity);
        
        TotalUsaAgent.onClick(this.activity.activity, "25", null);
    }
}
