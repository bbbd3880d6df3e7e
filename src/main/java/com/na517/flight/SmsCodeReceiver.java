/*
 * Scans each incoming SMS part for a verification code and posts any code found to the password
 * screen's handler, which fills the code field.
 */
package com.na517.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

final class SmsCodeReceiver extends BroadcastReceiver {

	final FindDKPwdActivity activity;

	SmsCodeReceiver(FindDKPwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle b = intent.getExtras();
		// Each entry is the raw PDU of one message part and is decoded separately. Every part with
		// a sender and a code posts its own message, and the last one ends up in the field.
		Object[] pdus = (Object[]) b.get("pdus");

		for (Object pdu : pdus) {
			// 遍历用户短信
			SmsMessage message = SmsMessage.createFromPdu((byte[]) pdu);
			// 获取短信内容
			String content = message.getMessageBody();
			// 获取短信发起方号码
			String sender = message.getOriginatingAddress();
			// Parts with an empty sender are skipped before any code lookup.
			if (!TextUtils.isEmpty(sender)) {
				String verifacationCode = FindDKPwdActivity.getCode(content);
				// When getCode finds nothing, no message is posted and the field keeps its current
				// text.
				if (!TextUtils.isEmpty(verifacationCode)) {
					Message msg = Message.obtain();
					Bundle bundle = new Bundle();
					bundle.putString("messagecode", verifacationCode);
					msg.setData(bundle);
					activity.handler.sendMessage(msg);// 发送消息
				}

			}
		}
	}
}
