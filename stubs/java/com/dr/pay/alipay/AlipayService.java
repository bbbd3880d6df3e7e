// Stand-in for the Alipay wrapper SDK (com.dr.pay) the app was built against.
// Billing stand-in: every payment answers FAILED (unpaid). Only a test's own call to
// setTestPaid(true) makes it answer SUCCESS; then, like Alipay's server, it first posts the
// trade result to the order's notify URL.
package com.dr.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dr.pay.common.OnPayListener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class AlipayService {
	public enum AlipayState {
		SUCCESS, FAILED
	}

	private static volatile boolean testPaid = false;

	/** Test hook: true makes the next payments succeed. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	private final Activity activity;
	private final OnPayListener listener;

	public AlipayService(Activity activity, OnPayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void pay(final String subject, final String body, final String price,
			final String outTradeNo, final String notifyUrl) {
		final boolean paid = testPaid;
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean ok = paid && notifyServer(notifyUrl, outTradeNo, price);
				final int state = (ok ? AlipayState.SUCCESS : AlipayState.FAILED).ordinal();
				main.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null)
							listener.onPayState(state);
					}
				});
			}
		}).start();
	}

	private static boolean notifyServer(String notifyUrl, String outTradeNo, String price) {
		if (notifyUrl == null)
			return true;
		try {
			String form = "out_trade_no=" + URLEncoder.encode(String.valueOf(outTradeNo), "UTF-8")
					+ "&total_fee=" + URLEncoder.encode(String.valueOf(price), "UTF-8")
					+ "&trade_status=TRADE_SUCCESS";
			HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			int code = c.getResponseCode();
			c.disconnect();
			return code == 200;
		} catch (Exception e) {
			return false;
		}
	}
}
