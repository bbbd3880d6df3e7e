/*
 * Switches the city picker back to departure mode when the departure tab is tapped. It acts only
 * while cityType is 2. It restyles the two tabs so the departure side looks selected, moves the
 * list highlight to startCity, retitles the screen and sets cityType to 1.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.Na517Resource;

/**
 * 出发地点击事件
 */
final class DepartureTabClickListener implements View.OnClickListener {
    final FlightCityListActivity activity;
    
    DepartureTabClickListener(FlightCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // In departure mode a tap does nothing, so repeated taps leave the styling untouched.
        if (this.activity.cityType == 2) {
            this.activity.startLayout.setBackgroundResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_choice_shape_sel"));
            this.activity.endLayout.setBackgroundResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_choice_shape_normal"));
            this.activity.startImage.setImageResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_start"));
            this.activity.endImage.setImageResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_end_sel"));
            this.activity.startText.setTextColor(this.activity.getResources().getColor(Na517Resource.getIdByName(this.activity.activity, "color", "na_white")));
            this.activity.endText.setTextColor(this.activity.getResources().getColor(Na517Resource.getIdByName(this.activity.activity, "color", "font_minor_color")));
            
            // The highlight goes to startCity, while endText and pendingCity are left as they are.
            this.activity.cityAdapter.setSelectedCityName(this.activity.startCity);
            
            this.activity.cityAdapter.notifyDataSetChanged();
            
            this.activity.setTitleRes(Na517Resource.getIdByName(this.activity.activity, "string", "flight_start_city_string"));
            
            // Set last, so the next row tap or confirm takes the departure branch again.
            this.activity.cityType = 1;
        }
    }
}
