/*
 * Logs analytics event 18, then opens CalendarSelectActivity with request code 1. It passes the
 * year, month and day of searchParam.depDate and a dateType string id.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;

final class FlightDateSelectListener implements View.OnClickListener {
    final FlightListActivity activity;
    
    FlightDateSelectListener(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TotalUsaAgent.onClick(this.activity.activity, "18", null);
        
        Bundle bundle = new Bundle();
        bundle.putInt("dateType", Na517Resource.getIdByName(this.activity.activity, "string", "flight_list_date_select"));
        // Only digits and '-' survive, so depDate must still split into three numeric parts. Fewer
        // parts, or an empty part, makes the index or parseInt throw.
        String reqDate = this.activity.searchParam.depDate.replaceAll("[^-\\d]", "");
        String[] date = reqDate.split("-");
        bundle.putInt("year", Integer.parseInt(date[0]));
        bundle.putInt("month", Integer.parseInt(date[1]));
        bundle.putInt("day", Integer.parseInt(date[2]));
        
        this.activity.openActivityForResult(CalendarSelectActivity.class, bundle, 1);
    }
}
