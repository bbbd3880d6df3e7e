/*
 * Rebuilds the filter panel for the tab in selectedFilterTab. It reloads filter data, then wraps
 * jinList, takeOffList or spaceList (tabs 1, 2 and 3) in a new FliterAdapter and binds it to
 * fliterListView.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.adapter.FliterAdapter;

final class FlightTabSwitchListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightTabSwitchListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // loadFliterData runs before any of the three lists is wrapped.
        this.activity.loadFliterData();
        switch(this.activity.selectedFilterTab) {
        case 1:
            this.activity.fliterAdapter = new FliterAdapter(this.activity.activity, this.activity.jinList);
            break;
        case 2:
            this.activity.fliterAdapter = new FliterAdapter(this.activity.activity, this.activity.takeOffList);
            break;
        case 3:
            this.activity.fliterAdapter = new FliterAdapter(this.activity.activity, this.activity.spaceList);
            break;
        // Any other tab value keeps the previous fliterAdapter, which is still rebound and redrawn
        // below.
        default:
            break;
        }
        this.activity.fliterListView.setAdapter(this.activity.fliterAdapter);
        this.activity.fliterAdapter.notifyDataSetChanged();
    }
}
