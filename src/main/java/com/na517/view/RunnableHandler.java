/*
 * Runs posted Runnables on the main thread and ignores messages with another what or whose obj is
 * not a Runnable.
 */
package com.na517.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler of UiPoster: a message with what 1000 carries a Runnable to run.
 */
final class RunnableHandler extends Handler {

	/**
	 * The byte argument is never read; it only picks this constructor.
	 */
	RunnableHandler(byte b) {
		// Bound to the main looper, so runnables run on the UI thread whichever thread creates the
		// handler.
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1000 && msg.obj instanceof Runnable) {
			((Runnable) msg.obj).run();
		}
	}
}
