package com.na517.view;

final class SwitchRetryRunnable implements Runnable {
	final SwitchButton button;

	private SwitchRetryRunnable(SwitchButton spb) {
		this.button = spb;
	}

	/**
	 * The byte argument is never read; it only picks this constructor.
	 */
	SwitchRetryRunnable(SwitchButton spb, byte b) {
		this(spb);
	}

	@Override
	public final void run() {
		// keep stepping and re-posting while the button is animating
		if (button.animating) {
			// Moves the animation on one step, then reposts itself about 16 ms later; the loop
			// ends once animating becomes false.
			SwitchButton.moveStep(button);
			UiPoster.postDelayed(this);
		}
	}
}
