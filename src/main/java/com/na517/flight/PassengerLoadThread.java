package com.na517.flight;

import com.na517.util.db.PassengerDao2;

/**
 * Background thread that reloads every passenger from the local database and then regroups them on
 * the activity.
 */
final class PassengerLoadThread extends Thread {
    final PassengerListActivity activity;
    
    PassengerLoadThread(PassengerListActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void run() {

        if (activity.passengerDao == null) {
            activity.passengerDao = new PassengerDao2(activity.activity);
        }
        // The freshly loaded list replaces the old one, which the adapter shows until the handler
        // hands it the new list.
        activity.allPassengers = activity.passengerDao.getAllPassengers();
        activity.groupPassengers();
	}
	
}
