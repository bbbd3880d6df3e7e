/*
 * Collapses the filter panel on click, but only when fliterView reports expanded; a closed panel
 * is left untouched.
 */
package com.na517.flight;

import android.view.View;

final class FlightCloseListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightCloseListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.fliterView.expanded) {
            this.activity.fliterView.hide();
        }
    }
}
