/*
 * Forwards a click to the DialogTipView's sureListener and does nothing when no listener has been
 * set.
 */
package com.na517.view;

import android.view.View;

final class DialogTipClickListener implements View.OnClickListener {
	final DialogTipView dialogTip;

	DialogTipClickListener(DialogTipView dialogTipView) {
		this.dialogTip = dialogTipView;
	}

	@Override
	public final void onClick(View v) {
		if (dialogTip.sureListener != null) {
			dialogTip.sureListener.onAction();
		}
	}
}
