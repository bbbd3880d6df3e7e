/*
 * Opens the device's SMS composer prefilled with the notice text from the edit box, after
 * rejecting blank or whitespace-only text with a toast, and reports an event whose code depends on
 * notifyType.
 */
package com.na517.flight;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;

final class NotifyPassengerSmsClickListener implements View.OnClickListener {
	final NotifyPassengerActivity activity;

	NotifyPassengerSmsClickListener(final NotifyPassengerActivity activity) {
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
				// The smsto: URI carries no recipient, so the user picks one in the SMS app;
				// sms_body carries the text.
				Intent it = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
				it.putExtra("sms_body", notifyContentString);
				// FLAG_ACTIVITY_NEW_TASK starts the SMS app in its own task.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.activity.startActivity(it);

				if (activity.notifyType == 1) {
					TotalUsaAgent.onClick(activity.activity, "152", null);
				} else {
					TotalUsaAgent.onClick(activity.activity, "147", null);
				}

			}
		} catch (Exception e) {
			// An exception, such as no app handling the SMS intent, is printed and the click does
			// nothing more.
			e.printStackTrace();
		}
	}
}
