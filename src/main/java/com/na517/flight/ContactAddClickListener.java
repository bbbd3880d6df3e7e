/*
 * Click listener that opens AddContactsActivity for a result under request code 1 from
 * ChoiceContactListActivity. It then reports the click to TotalUsaAgent under code "86".
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;

final class ContactAddClickListener implements View.OnClickListener {

    final ChoiceContactListActivity activity;

    ContactAddClickListener(ChoiceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, AddContactsActivity.class), 1);
        TotalUsaAgent.onClick(activity.activity, "86", null);
    }
}
