/*
 * Sends one message per second to the button's timerHandler, with arg1 counting from 59 down to 0.
 */
package com.na517.view;

import android.os.Message;

/**
 * 倒计时线程
 */
final class CutdownRunnable implements Runnable {
	final CutdownButton button;

	CutdownRunnable(CutdownButton cutdownButton) {
		this.button = cutdownButton;
	}

	@Override
	public final void run() {

		for (int i = 59; i >= 0; i--) {
			try {
				Thread.sleep(1000);
				Message msg = button.timerHandler.obtainMessage();
				msg.what = 1;
				msg.arg1 = i;
				button.timerHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
