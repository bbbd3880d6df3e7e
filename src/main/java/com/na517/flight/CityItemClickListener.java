/*
 * Handles a tap on a city row of cityAdapter in the two-step city picker. In departure mode
 * (cityType 1) the tapped city is kept in pendingCity, the user is prompted for the arrival city
 * and the screen switches to arrival mode. In arrival mode (cityType 2) the tapped city is checked
 * against the departure and, if it differs, returned through finishWithResult.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.na517.model.response.City;
import com.na517.util.Na517Resource;

/**
 * 城市列表项点击事件
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final FlightCityListActivity activity;
    
    CityItemClickListener(FlightCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        
        // 出发地
        if (this.activity.cityType == 1) {
            // pendingCity survives the switch to arrival mode and is paired with the next tap.
            this.activity.pendingCity = this.activity.cityAdapter.getCity(position);
            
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
            
            // The row highlight moves to endCity, the arrival city the activity already holds, not
            // to the city just tapped.
            this.activity.cityAdapter.setSelectedCityName(this.activity.endCity);
            
            this.activity.cityAdapter.notifyDataSetChanged();
            
            // Setting cityType last routes the next tap into the arrival branch.
            this.activity.cityType = 2;
        }
        // 到达地
        else if (this.activity.cityType == 2){
            // endText changes before validation, so a rejected arrival city still shows in the
            // tab.
            this.activity.endText.setText(this.activity.cityAdapter.getCity(position).cname);
            
            // With a pending departure the result carries two cities: city for the departure and
            // cityEnd for the arrival.
            if (this.activity.pendingCity != null) {
                City endCity = this.activity.cityAdapter.getCity(position);
                
                // Equality is by cname only. A match shows a toast and returns without finishing,
                // leaving the user in arrival mode.
                if (endCity.cname.equals(this.activity.pendingCity.cname)) {
                    // 提示用户出发城市不能和到达城市一致
                    CharSequence text = "出发城市不能和到达城市一致";
                    int duration = 2000;

                    Toast toast = Toast.makeText(this.activity.activity, text, duration);
                    toast.show();
                    return;
                }
                
                bundle.putSerializable("city", this.activity.pendingCity);
                bundle.putSerializable("cityEnd", endCity);
            }
            else {
                // Without a pending departure, only the tapped city goes back under city, after a
                // check against the activity's startCity name.
                if (activity.startCity.equals(this.activity.cityAdapter.getCity(position).cname)) {
                    // 提示用户出发城市不能和到达城市一致
                    CharSequence text = "出发城市不能和到达城市一致";
                    int duration = 2000;

                    Toast toast = Toast.makeText(this.activity.activity, text, duration);
                    toast.show();
                    return;
                }
                bundle.putSerializable("city", this.activity.cityAdapter.getCity(position));
            }
            
            this.activity.finishWithResult(bundle);
        }
    }
}
