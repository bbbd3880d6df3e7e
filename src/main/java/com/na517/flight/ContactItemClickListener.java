/*
 * Item-click listener for the contact list. It sends the tapped contact to CreateOrderActivity,
 * saves it as the default contact and reports the click.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.na517.model.Contacts;
import com.na517.uas.TotalUsaAgent;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {

    final ChoiceContactListActivity activity;

    ContactItemClickListener(ChoiceContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(activity, CreateOrderActivity.class);
        // A missing adapter, missing items or a position past the end of the list makes the tap do
        // nothing.
        if (activity.adapter == null
                || activity.adapter.getItems() == null
                || position >= activity.adapter.getItems().size()) {
            return;
        }
        Contacts mContacts = (Contacts) activity.adapter.getItems().get(position);
        intent.putExtra("contacts", mContacts);
        // This path sends EntrTye 2, while PassengerConfirmClickListener sends 0 to the same
        // screen.
        intent.putExtra("EntrTye", 2);
        // The contact is saved under the "order_info" preferences name before the order screen
        // starts.
        Contacts.saveDefalutContactsSharedPrefs(activity.activity, mContacts, "order_info");
        activity.activity.startActivity(intent);
        TotalUsaAgent.onClick(activity.activity, "87", null);
    }
}
