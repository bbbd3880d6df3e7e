package com.na517.flight;

/**
 * Loads the passengers on its own thread, as PassengerLoadThread does.
 */
final class LoadThread extends Thread {
	@Override
	public final void run() {
		new PassengerLoadThread(activity).run();
	}

	final PassengerListActivity activity;

	LoadThread(PassengerListActivity parent0) {
		activity = parent0;
	}
}
