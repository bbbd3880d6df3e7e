// Stand-in for the UnionPay plugin's payment screen (com.unionpay.uppay.PayActivity).
// Billing stand-in: it returns at once with extra pay_result = "cancel" (unpaid); only a test's
// own call to setTestResult(...) changes that answer.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static volatile String testResult = "cancel";

	/** Test hook: "success", "fail" or "cancel". */
	public static void setTestResult(String result) {
		testResult = result;
	}

	public static String getResult() {
		return testResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", testResult);
		setResult(RESULT_OK, data);
		finish();
	}
}
