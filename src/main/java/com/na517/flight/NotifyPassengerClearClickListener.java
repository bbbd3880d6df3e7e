/*
 * On click, checks the notice text in NotifyPassengerActivity's edit box and, when it is not
 * blank, calls PhoneUtils.dialPhone with an empty number and reports a click event whose code
 * depends on notifyType.
 */
package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;

final class NotifyPassengerClearClickListener implements View.OnClickListener {
	final NotifyPassengerActivity activity;

	NotifyPassengerClearClickListener(final NotifyPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			LogUtils.e("NotifyPassengerActivity", "onClick staet");
			String notifyContentString = activity.contentEdit.getText().toString();
			// The text is tested as typed and trimmed, so whitespace-only content counts as blank
			// and only shows a toast.
			if (StringUtils2.isBlank(notifyContentString)
					|| StringUtils2.isBlank(notifyContentString.trim())) {
				// msg 为空的提示
				ToastUtils.showToast(activity.activity, "通知内容不能为空.");
			} else {
				PhoneUtils.dialPhone(activity.activity, "");
				// notifyType 1 and every other type report different event codes.
				if (activity.notifyType == 1) {
					TotalUsaAgent.onClick(activity.activity, "153", null);
				} else {
					TotalUsaAgent.onClick(activity.activity, "148", null);
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so the click has no further effect.
			e.printStackTrace();
		}
	}
}
