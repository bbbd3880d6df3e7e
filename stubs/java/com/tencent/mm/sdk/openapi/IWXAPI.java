// Stand-in for the WeChat open SDK (IWXAPI).
// Billing stand-in: sendReq answers "cancelled" (unpaid) to the event handler on the main
// thread; only a test's own call to setTestPaid(true) makes it answer paid (errCode 0).
// The real SDK returns the result through a WXPayEntryActivity; the stand-in hands it to the
// handler set with setEventHandler.
package com.tencent.mm.sdk.openapi;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class IWXAPI {
	private static volatile boolean testPaid = false;

	/** Test hook: true makes the next payments succeed. */
	public static void setTestPaid(boolean paid) {
		testPaid = paid;
	}

	private IWXAPIEventHandler handler;

	IWXAPI() {
	}

	public boolean registerApp(String appId) {
		return true;
	}

	public void setEventHandler(IWXAPIEventHandler handler) {
		this.handler = handler;
	}

	public boolean sendReq(BaseReq req) {
		final BaseResp resp = new BaseResp();
		resp.errCode = testPaid ? BaseResp.ERR_OK : BaseResp.ERR_USER_CANCEL;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (handler != null)
					handler.onResp(resp);
			}
		});
		return true;
	}
}
