/*
 * Forwards a click to the PayTipView listener's onPayClick, skipping it when no listener is set.
 */
package com.na517.view;

import android.view.View;

final class PayTipClickListener implements View.OnClickListener {
	final PayTipView payTipView;

	PayTipClickListener(PayTipView payTipView) {
		this.payTipView = payTipView;
	}

	@Override
	public final void onClick(View v) {
		if (payTipView.listener != null) {
			payTipView.listener.onPayClick();
		}
	}
}
