/*
 * Forwards each tapped row position to the static FlightListActivity.selectFliterItem, together
 * with the owning activity.
 */
package com.na517.flight;

import android.view.View;
import android.widget.AdapterView;

final class FlightItemClickListener implements AdapterView.OnItemClickListener {
    final FlightListActivity activity;
    
    FlightItemClickListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlightListActivity.selectFliterItem(this.activity, position);
    }
}
