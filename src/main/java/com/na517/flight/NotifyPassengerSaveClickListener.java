package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;

/**
 * Saves the edited notice text once the edit box is checked for blank text.
 */
final class NotifyPassengerSaveClickListener implements View.OnClickListener {
	final NotifyPassengerActivity activity;

	NotifyPassengerSaveClickListener(final NotifyPassengerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		try {
			LogUtils.e("NotifyPassengerActivity", "onClick staet");
			String notifyContentString = activity.contentEdit.getText().toString();
			if (StringUtils2.isBlank(notifyContentString)
					|| StringUtils2.isBlank(notifyContentString.trim())) {
				// msg 为空的提示
				ToastUtils.showToast(activity.activity, "通知内容不能为空.");
			} else {
				// The saved text is the edited box content.
				NotifyPassengerActivity.sendMail(activity, notifyContentString);
				if (activity.notifyType == 1) {
					TotalUsaAgent.onClick(activity.activity, "156", null);
				} else {
					TotalUsaAgent.onClick(activity.activity, "151", null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
