/*
 * Switches the city picker from departure mode to arrival mode when the arrival tab is tapped. It
 * acts only while FlightCityListActivity.cityType is 1. It restyles the two tabs so the arrival
 * side looks selected, retitles the screen, and moves the list highlight to the arrival city
 * before setting cityType to 2.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.Na517Resource;

/**
 * 到达地点击事件
 */
final class ArrivalTabClickListener implements View.OnClickListener {
    final FlightCityListActivity activity;
    
    ArrivalTabClickListener(FlightCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.cityType == 1) {
            this.activity.setTitleRes(Na517Resource.getIdByName(this.activity.activity, "string", "flight_end_city_string"));
            // startText shows the stored startCity name here, not pendingCity.
            this.activity.startText.setText(this.activity.startCity);
            this.activity.startLayout.setBackgroundResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_choice_shape_normal"));
            this.activity.endLayout.setBackgroundResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_choice_shape_sel"));
            this.activity.startText.setTextColor(this.activity.getResources().getColor(Na517Resource.getIdByName(this.activity.activity, "color", "font_minor_color")));
            this.activity.endText.setTextColor(this.activity.getResources().getColor(Na517Resource.getIdByName(this.activity.activity, "color", "na_white")));
            this.activity.startImage.setImageResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_start_sel"));
            this.activity.endImage.setImageResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_end"));
            
            // The highlight follows endCity, the arrival the activity already holds, and
            // notifyDataSetChanged redraws the rows with it.
            this.activity.cityAdapter.setSelectedCityName(this.activity.endCity);
            
            this.activity.cityAdapter.notifyDataSetChanged();
            
            // Set last, so a second tap on this tab does nothing.
            this.activity.cityType = 2;
        }
    }
}
