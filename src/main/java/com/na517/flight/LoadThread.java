package com.na517.flight;

/**
 * Runs loadInBackground on its own thread.
 */
final class LoadThread extends Thread {
	@Override
	public final void run() {
		activity.loadInBackground();
	}

	final PassengerListActivity activity;

	LoadThread(PassengerListActivity parent0) {
		activity = parent0;
	}
}
