package com.na517.flight;

import android.view.View;

/**
 * Applies the filter panel choices to the loaded flights (filter "确定").
 */
final class FlightRetryListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightRetryListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FlightListActivity.applyFliter(this.activity);
    }
}
