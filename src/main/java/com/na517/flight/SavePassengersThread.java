/*
 * Worker thread that writes the activity's allPassengers list through its PassengerDao2. On first
 * use it creates that DAO, with activity.activity as the context.
 */
package com.na517.flight;

import com.na517.util.db.PassengerDao2;

/**
 * Saves the listed travellers into the user's passenger store off the UI thread.
 */
final class SavePassengersThread extends Thread {
	final PassengerListActivity activity;

	SavePassengersThread(PassengerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Because the DAO is created lazily, later saves reuse the same one.
		if (activity.passengerDao == null) {
			activity.passengerDao = new PassengerDao2(activity.activity);
		}
		activity.passengerDao.saveAllPassengers(activity.allPassengers);
	}
}
