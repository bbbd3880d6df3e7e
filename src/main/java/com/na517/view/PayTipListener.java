/*
 * Callback for a toggle with its new shown state, and for a pay click.
 */
package com.na517.view;

public interface PayTipListener {
	public abstract void onToggle(boolean isShow);

	public abstract void onPayClick();
}
