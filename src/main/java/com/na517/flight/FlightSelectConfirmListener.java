/*
 * Retries the seat load. It hides networkErrorLayout, restores the list through showList, then
 * reloads seats.
 */
package com.na517.flight;

import android.view.View;

final class FlightSelectConfirmListener implements View.OnClickListener {
    final FlightSelectActivity activity;
    
    FlightSelectConfirmListener(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Hides the error layout and puts the list back before seats are reloaded.
        this.activity.networkErrorLayout.setVisibility(View.GONE);
        
        FlightSelectActivity.showList(this.activity, this.activity.listView);
        
        // This reads seatParam.seatClassType, not the activity's own seatClassType field set by
        // the seat type listeners. The value 1 picks loadNewSeatClass, and any other value picks
        // loadSeatClass.
        if (this.activity.seatParam.seatClassType == 1) {
            this.activity.loadNewSeatClass();
        } else {
            this.activity.loadSeatClass();
        }
    }
}
