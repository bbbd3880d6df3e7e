/*
 * Scrolls the city list to the section of a tapped index string, using the positions stored in
 * sectionIndexes.
 */
package com.na517.flight;

import com.na517.view.StringCallback;

/**
 * 城市索引点击事件
 */
final class CityIndexListener implements StringCallback {
    final FlightCityListActivity activity;
    
    CityIndexListener(FlightCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onString(String index) {
        // Strings with no section are skipped, so the Integer cast below never unboxes null.
        if (this.activity.sectionIndexes.get(index) != null) {
            this.activity.cityListView.setSelection((Integer) this.activity.sectionIndexes.get(index));
        }
    }
}
