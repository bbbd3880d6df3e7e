/*
 * Handler callback that ignores the message content and starts the sync by calling
 * requestPassengers; returning true marks the message as handled.
 */
package com.na517.util;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the first sync step (fetching the server's changes) on the main thread.
 */
final class PassengersHandlerCallback implements Handler.Callback {

	final PassengersService service;

	PassengersHandlerCallback(PassengersService service) {
		this.service = service;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		PassengersService.requestPassengers(service);
		return true;
	}
}
