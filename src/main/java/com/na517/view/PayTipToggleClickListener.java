/*
 * Each click flips PayTipView's expanded flag, swaps the icon, looked up by name, and reports the
 * new state to any listener that is set.
 */
package com.na517.view;

import android.view.View;

import com.na517.util.Na517Resource;

final class PayTipToggleClickListener implements View.OnClickListener {
	final PayTipView payTipView;

	PayTipToggleClickListener(PayTipView payTipView) {
		this.payTipView = payTipView;
	}

	@Override
	public final void onClick(View v) {
		// The flag is flipped first so that the icon choice and the listener both see the new
		// state.
		payTipView.expanded = !payTipView.expanded;
		if (payTipView.expanded) {
			payTipView.expandIcon
					.setImageResource(Na517Resource.getIdByName(
							payTipView.context, "drawable", "pay_show_up"));
		} else {
			payTipView.expandIcon.setImageResource(
					Na517Resource.getIdByName(payTipView.context, "drawable",
							"pay_hide_down"));
		}
		if (payTipView.listener != null) {
			payTipView.listener.onToggle(payTipView.expanded);
		}
	}
}
