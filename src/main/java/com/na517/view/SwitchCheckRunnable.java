/*
 * Deferred call that sets the SwitchButton's checked state to the value captured at construction.
 */
package com.na517.view;

final class SwitchCheckRunnable implements Runnable {
	final SwitchButton button;
	private final boolean checked;

	SwitchCheckRunnable(SwitchButton spb, boolean isChecked) {
		this.button = spb;
		this.checked = isChecked;
	}

	@Override
	public final void run() {
		button.setChecked(checked);
	}
}
