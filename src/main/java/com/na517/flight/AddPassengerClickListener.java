/*
 * Click listener that opens AddUpdatePassengerActivity with the passenger list of
 * ChoicePassengersActivity, then reports the click to TotalUsaAgent under code "34".
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;

import java.io.Serializable;

final class AddPassengerClickListener implements View.OnClickListener {

    final ChoicePassengersActivity activity;

    AddPassengerClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity.activity, AddUpdatePassengerActivity.class);
        // The cast means the runtime list object must be Serializable; any other list type makes
        // this line throw ClassCastException before the screen opens.
        intent.putExtra("passengerLists", (Serializable) activity.passengers);
        activity.startActivity(intent);
        TotalUsaAgent.onClick(activity.activity, "34", null);
    }
}
