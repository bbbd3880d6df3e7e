/*
 * Click listener that first reports the click to TotalUsaAgent and then opens ShowSmsActivity with
 * the passenger list of ChoicePassengersActivity.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;

import java.io.Serializable;

final class ShowSmsClickListener implements View.OnClickListener {

    final ChoicePassengersActivity activity;

    ShowSmsClickListener(ChoicePassengersActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TotalUsaAgent.onClick(activity.activity, "35", null);
        Intent intent = new Intent(activity.activity, ShowSmsActivity.class);
        // Same cast as the other passenger listeners: a passenger list that is not Serializable
        // throws ClassCastException here.
        intent.putExtra("passengerLists", (Serializable) activity.passengers);
        activity.startActivity(intent);
    }
}
