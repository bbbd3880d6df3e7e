/*
 * Holds the name and phone EditText fields and the button of one contact entry, tied to its
 * AddContactsActivity.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.EditText;

final class AddContactsViewHolder {
    EditText nameEditText;
    
    EditText phoneEditText;
    
    Button button;
    
    final AddContactsActivity activity;
    
    AddContactsViewHolder(AddContactsActivity activity) {
        this.activity = activity;
    }
}
