/*
 * Handles the confirm action of the two-step city picker, using currentCity as the city chosen so
 * far. With cityType 1 (departure) it stores that city in pendingCity, prompts for the arrival
 * city and switches the screen to arrival mode. With cityType 2 (arrival) it rejects an arrival
 * whose name matches the departure, and otherwise returns the cities through finishWithResult.
 * While currentCity is null a click does nothing.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.na517.model.response.City;
import com.na517.util.Na517Resource;

final class CityConfirmClickListener implements View.OnClickListener {
    final FlightCityListActivity activity;
    
    CityConfirmClickListener(FlightCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.currentCity != null) {
            Bundle bundle = new Bundle();
            
            // 出发地
            if (this.activity.cityType == 1) {
                // pendingCity keeps the departure across the mode switch, so the arrival step can
                // pair it with the arrival city.
                this.activity.pendingCity = this.activity.currentCity;
                
                // 提示用户选择到达城市
                CharSequence text = "请您选择到达城市";
                int duration = 2500;

                Toast toast = Toast.makeText(this.activity.activity, text, duration);
                toast.show();
                
                this.activity.setTitleRes(Na517Resource.getIdByName(this.activity.activity, "string", "flight_end_city_string"));
                this.activity.startText.setText(this.activity.pendingCity.cname);
                this.activity.startLayout.setBackgroundResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_choice_shape_normal"));
                this.activity.endLayout.setBackgroundResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_choice_shape_sel"));
                
                this.activity.startText.setTextColor(this.activity.getResources().getColor(Na517Resource.getIdByName(this.activity.activity, "color", "font_minor_color")));
                this.activity.endText.setTextColor(this.activity.getResources().getColor(Na517Resource.getIdByName(this.activity.activity, "color", "na_white")));
                this.activity.startImage.setImageResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_start_sel"));
                this.activity.endImage.setImageResource(Na517Resource.getIdByName(this.activity.activity, "drawable", "city_end"));
                
                // The list highlight moves to endCity, the arrival already held by the activity,
                // not to currentCity.
                this.activity.cityAdapter.setSelectedCityName(this.activity.endCity);
                
                this.activity.cityAdapter.notifyDataSetChanged();
                
                // Set last, so the next confirm runs the arrival branch.
                this.activity.cityType = 2;
            }
            // 到达地
            else if (this.activity.cityType == 2){
                // endText is set before the checks, so a rejected arrival still appears in the
                // tab.
                this.activity.endText.setText(this.activity.currentCity.cname);
                
                
                if (this.activity.pendingCity != null) {
                    City endCity = this.activity.currentCity;
                    
                    // Cities match by cname alone. On a match the method returns with no result
                    // and stays in arrival mode.
                    if (endCity.cname.equals(this.activity.pendingCity.cname)) {
                        // 提示用户出发城市不能和到达城市一致
                        CharSequence text = "出发城市不能和到达城市一致";
                        int duration = 2000;

                        Toast toast = Toast.makeText(this.activity.activity, text, duration);
                        toast.show();
                        return;
                    }
                    // Two cities go back: city is the departure and cityEnd the arrival.
                    bundle.putSerializable("city", this.activity.pendingCity);
                    bundle.putSerializable("cityEnd", endCity);
                }
                else {
                    // With no pending departure, the check uses the activity's startCity name and
                    // only currentCity is returned, under city.
                    if (activity.startCity.equals(this.activity.currentCity.cname)) {
                        // 提示用户出发城市不能和到达城市一致
                        CharSequence text = "出发城市不能和到达城市一致";
                        int duration = 2000;

                        Toast toast = Toast.makeText(this.activity.activity, text, duration);
                        toast.show();
                        return;
                    }
                    bundle.putSerializable("city", this.activity.currentCity);
                }
                
                this.activity.finishWithResult(bundle);
            }
        }
    }
}
