/*
 * Selects filter tab 2 by wrapping takeOffList in a new FliterAdapter bound to fliterListView.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.adapter.FliterAdapter;

final class FlightTypeTwoListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightTypeTwoListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Storing 2 lets FlightTabSwitchListener rebuild this same tab later.
        this.activity.selectedFilterTab = 2;
        this.activity.fliterAdapter = new FliterAdapter(this.activity.activity, this.activity.takeOffList);
        this.activity.fliterListView.setAdapter(this.activity.fliterAdapter);
        this.activity.fliterAdapter.notifyDataSetChanged();
    }
}
