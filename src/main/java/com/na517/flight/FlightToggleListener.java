/*
 * Toggles the filter panel. It logs event 202, then hides fliterView when its expanded flag is set
 * and shows it otherwise.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class FlightToggleListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightToggleListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TotalUsaAgent.onClick(this.activity.activity, "202", null);
        
        // The expanded flag decides the direction, so each tap flips the panel.
        if (this.activity.fliterView.expanded) {
            this.activity.fliterView.hide();
        }
        else {
            this.activity.fliterView.show();
        }
    }
}
