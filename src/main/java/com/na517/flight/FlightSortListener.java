/*
 * Sorts the flights by price through priceSortOrderAction, then shows the flightList size in the
 * title bar as 共(n)条.
 */
package com.na517.flight;

import android.view.View;

final class FlightSortListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightSortListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Result views are cleared first, so none remain when the sorted list is shown.
        this.activity.clearResultViews();
        
        FlightListActivity.priceSortOrderAction(this.activity);
        
        // Shows the list size after sorting by price.
        this.activity.titleBar.setTextNumberVisible(true, "共" + "(" + this.activity.flightList.size() + ")条");
    }
}
