/*
 * Deferred performClick on a SwitchButton; the byte constructor argument is ignored.
 */
package com.na517.view;

final class SwitchClickRunnable implements Runnable {
	final SwitchButton button;

	private SwitchClickRunnable(SwitchButton spb) {
		this.button = spb;
	}

	SwitchClickRunnable(SwitchButton spb, byte b) {
		this(spb);
	}

	@Override
	public final void run() {
		button.performClick();
	}
}
