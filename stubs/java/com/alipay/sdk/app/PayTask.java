// Stand-in for the Alipay payment SDK's PayTask (billing). Answers "cancelled by user" (resultStatus 6001)
// for every order; only a test's own call to setResult may make it answer another result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String result = "resultStatus={6001};memo={用户中途取消};result={}";

    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks like the SDK and returns "resultStatus={…};memo={…};result={…}". */
    public String pay(String orderInfo) {
        return result;
    }

    /** For tests: the answer every later pay() gives. */
    public static void setResult(String answer) {
        result = answer;
    }
}
