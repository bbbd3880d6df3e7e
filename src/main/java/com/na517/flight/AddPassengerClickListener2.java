/*
 * Forwards a click to a new PassengerSaveClickListener built for the same activity, so both
 * buttons share one save path.
 */
package com.na517.flight;

import android.view.View;

final class AddPassengerClickListener2 implements View.OnClickListener {
    final AddUpdatePassengerActivity activity;
    
    AddPassengerClickListener2(AddUpdatePassengerActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		
		new PassengerSaveClickListener(activity).onClick(v);
	}
	
}
