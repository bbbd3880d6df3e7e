/*
 * Returns the tapped row of searchAdapter to the caller. The city at the clicked position goes
 * under key city to finishWithResult, with no departure or arrival mode check.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class CityHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final FlightCityListActivity activity;
    
    CityHistoryItemClickListener(FlightCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 把选择的结果返回给调用者
        Bundle bundle = new Bundle();
        bundle.putSerializable("city", this.activity.searchAdapter.getCity(position));
        this.activity.finishWithResult(bundle);
    }
}
