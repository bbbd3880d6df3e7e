/*
 * Selects filter tab 1 by wrapping jinList in a new FliterAdapter bound to fliterListView.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.adapter.FliterAdapter;

final class FlightTypeOneListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightTypeOneListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Storing 1 lets FlightTabSwitchListener rebuild this same tab later.
        this.activity.selectedFilterTab = 1;
        this.activity.fliterAdapter = new FliterAdapter(this.activity.activity, this.activity.jinList);
        this.activity.fliterListView.setAdapter(this.activity.fliterAdapter);
        this.activity.fliterAdapter.notifyDataSetChanged();
    }
}
