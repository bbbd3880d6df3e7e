// Stand-in for the UnionPay mobile payment plugin (UPPayAssistEx).
// Billing stand-in: it opens the stand-in com.unionpay.uppay.PayActivity, which answers
// "cancel" unless a test has called PayActivity.setTestResult("success").
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
	public static final int PLUGIN_VALID = 0;
	public static final int REQUEST_CODE = 10;

	public static int startPay(Activity activity, String spId, String sysProvider,
			String orderInfo, String mode) {
		return startPayByJAR(activity, PayActivity.class, spId, sysProvider, orderInfo, mode);
	}

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String orderInfo, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", orderInfo);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
		return PLUGIN_VALID;
	}
}
