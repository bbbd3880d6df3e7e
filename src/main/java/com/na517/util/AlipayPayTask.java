/*
 * Runnable that calls Alipay's PayTask.pay with the prepared order string on the thread that runs
 * it, then posts the result text to the given Handler.
 */
package com.na517.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * 在后台线程调用支付宝支付，结果以 what=1、obj=结果文本 交给handler
 */
final class AlipayPayTask implements Runnable {

	private final Activity activity;
	private final String orderInfo;
	private final Handler handler;

	AlipayPayTask(Activity activity, String orderInfo, Handler handler) {
		this.activity = activity;
		this.orderInfo = orderInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The pay call is made on the thread that executes run, which the class comment expects to
		// be a background one.
		String result = new PayTask(activity).pay(orderInfo);
		// obtainMessage sets what to 1 and obj to the result, so the handler's thread receives the
		// outcome.
		Message msg = handler.obtainMessage(1, result);
		handler.sendMessage(msg);
	}
}
