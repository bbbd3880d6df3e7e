/*
 * Puts a verification code posted from another component into the code field of the password
 * screen. SmsCodeReceiver sends the messages that carry it.
 */
package com.na517.flight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class FindDKPwdHandler extends Handler {

	final FindDKPwdActivity activity;

	/**
	 * The no-argument Handler constructor binds to the looper of the creating thread, so
	 * handleMessage runs on that thread.
	 */
	FindDKPwdHandler(FindDKPwdActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// getData never returns null, so a message without a bundle reaches getString with an
		// empty one.
		Bundle b = msg.getData();
		String messagecode = b.getString("messagecode");
		activity.numberEdit.setText(messagecode);
	}
}
