/*
 * Opens CalendarSelectActivity with request code 1. It passes the year, month and day parsed from
 * searchParam.depDate, and the id of the flight_list_date_select string as dateType.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.util.Na517Resource;

final class FlightDatePickerListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightDatePickerListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", Na517Resource.getIdByName(this.activity.activity, "string", "flight_list_date_select"));
        // Everything but digits and '-' is stripped, so at least three dash-separated numbers must
        // remain or the parsing below throws.
        String reqDate = this.activity.searchParam.depDate.replaceAll("[^-\\d]", "");
        String[] date = reqDate.split("-");
        bundle.putInt("year", Integer.parseInt(date[0]));
        bundle.putInt("month", Integer.parseInt(date[1]));
        bundle.putInt("day", Integer.parseInt(date[2]));
        
        this.activity.openActivityForResult(CalendarSelectActivity.class, bundle, 1);
    }
}
