/*
 * Thread whose only work is to send an empty message with what 0 to service.handler; the handler's
 * callback then starts the requests.
 */
package com.na517.util;

/**
 * Starts the sync from a worker thread: it hands over to the service's handler, so the requests
 * are sent on the main thread.
 */
final class PassengersUpdateThread extends Thread {

	final PassengersService service;

	PassengersUpdateThread(PassengersService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		service.handler.sendEmptyMessage(0);
	}
}
