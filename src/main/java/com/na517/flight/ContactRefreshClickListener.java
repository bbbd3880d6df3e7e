/*
 * Click listener that makes ChoiceContactListActivity start its contact picker again. It then
 * reports the click to TotalUsaAgent under code "203".
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class ContactRefreshClickListener implements View.OnClickListener {

    final ChoiceContactListActivity activity;

    ContactRefreshClickListener(ChoiceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startContactPicker();

        TotalUsaAgent.onClick(activity.activity, "203", null);
    }
}
