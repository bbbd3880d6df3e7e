package com.na517.flight;

import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;

/**
 * Shares the notice text from the edit box through share channel 1 when it is not blank.
 */
final class NotifyPassengerSendWayOneListener implements View.OnClickListener {
	final NotifyPassengerActivity activity;

	NotifyPassengerSendWayOneListener(final NotifyPassengerActivity activity) {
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
				// The content of the box, including edits, is shared.
				NotifyPassengerActivity.shareToApp(activity.activity, 1, notifyContentString);
				if (activity.notifyType == 1) {
					TotalUsaAgent.onClick(activity.activity, "154", null);
				} else {
					TotalUsaAgent.onClick(activity.activity, "149", null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
