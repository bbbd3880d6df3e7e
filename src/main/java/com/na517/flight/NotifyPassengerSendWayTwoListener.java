package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;

/**
 * Shares the edit box text through share channel 2 when the edit box is not blank.
 */
final class NotifyPassengerSendWayTwoListener implements View.OnClickListener {
	final NotifyPassengerActivity activity;

	NotifyPassengerSendWayTwoListener(final NotifyPassengerActivity activity) {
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
				// The text shared is the edit box content, including any user edits.
				NotifyPassengerActivity.shareToApp(activity.activity, 2, notifyContentString);
				if (activity.notifyType == 1) {
					TotalUsaAgent.onClick(activity.activity, "155", null);
				} else {
					TotalUsaAgent.onClick(activity.activity, "150", null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
