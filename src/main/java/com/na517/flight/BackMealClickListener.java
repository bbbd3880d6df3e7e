/*
 * Opens BackMealActivity when clicked and logs a click event. It packs the order screen's rule
 * text, seat result, seat parameters and order info into a Bundle for that activity.
 */
package com.na517.flight;

import android.os.Bundle;
import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class BackMealClickListener implements View.OnClickListener {

    final CreateOrderActivity activity;

    BackMealClickListener(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundles = new Bundle();
        // A null rule text is replaced by "a" on the activity itself, so later clicks reuse that
        // value and the bundle never gets a null string.
        if (this.activity.ruleText == null) {
            this.activity.ruleText = "a";
        }
        bundles.putString("rules", this.activity.ruleText);
        bundles.putSerializable("flightInfo", this.activity.flightSeatResult);
        bundles.putSerializable("mSeatParam", this.activity.seatParam);
        bundles.putSerializable("orderInfo", this.activity.orderInfo);
        bundles.putInt("actionEn", 1);
        this.activity.openActivity(BackMealActivity.class, bundles);
        TotalUsaAgent.onClick(this.activity.activity, "402", null);
    }
}
