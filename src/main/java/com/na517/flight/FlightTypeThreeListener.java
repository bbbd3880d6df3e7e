/*
 * Selects filter tab 3 by wrapping spaceList in a new FliterAdapter bound to fliterListView.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.adapter.FliterAdapter;

final class FlightTypeThreeListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightTypeThreeListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Storing 3 lets FlightTabSwitchListener rebuild this same tab later.
        this.activity.selectedFilterTab = 3;
        this.activity.fliterAdapter = new FliterAdapter(this.activity.activity, this.activity.spaceList);
        this.activity.fliterListView.setAdapter(this.activity.fliterAdapter);
        this.activity.fliterAdapter.notifyDataSetChanged();
    }
}
