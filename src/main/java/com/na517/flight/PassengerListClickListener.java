/*
 * Click listener that opens PassengerListActivity with the full passenger list of
 * ChoicePassengersActivity. It then reports the click to TotalUsaAgent.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;

import java.io.Serializable;

final class PassengerListClickListener implements View.OnClickListener {

    final ChoicePassengersActivity activity;

    PassengerListClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.activity, PassengerListActivity.class);
        intent.putExtra("passengerLists", (Serializable) activity.passengers);
        activity.startActivity(intent);
        // Unlike the other passenger-screen listeners, this one passes a non-null third argument,
        // "logined".
        TotalUsaAgent.onClick(activity.activity, "36", "logined");
    }
}
