/*
 * Turns the pay_result extra returned from the UnionPay control into a toast. On success it also
 * posts refresh events on the default EventBus.
 */
package com.solrivex.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.solrivex.personcenter.EventBusType;

import de.greenrobot.event.EventBus;

/**
 * 银联支付
 */
public class UnionPay {
	/** "00" 正式环境，"01" 测试环境 */
	public static String serverMode = "00";

	/** 处理银联控件返回的支付结果 */
	public static void handleData(Activity activity, Intent data) {
		// With no intent or no extras, nothing is shown.
		if (data == null || data.getExtras() == null) {
			return;
		}
		String result = data.getExtras().getString("pay_result");
		String msg;
		if ("success".equalsIgnoreCase(result)) {
			msg = "支付成功";
			// Success posts two events, tag_fresh and recharege_refresh, so screens listening for
			// either can reload.
			EventBus.getDefault().post(new EventBusType("tag_fresh"));
			EventBus.getDefault().post(new EventBusType("recharege_refresh"));
		} else if ("fail".equalsIgnoreCase(result)) {
			msg = "支付失败";
		} else if ("cancel".equalsIgnoreCase(result)) {
			msg = "用户取消了支付";
		} else {
			// Any other result, including a missing one, returns without a toast.
			return;
		}
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
