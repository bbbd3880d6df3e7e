// Stand-in for the Alipay payment SDK's PayTask (billing). Answers "cancelled by user" (resultStatus 6001)
// for every order; only a test's own call to setResult may make it answer another result. When a test made
// it answer success (9000), it first posts the trade result to the order's notify_url, as Alipay's server does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {

    private static String result = "resultStatus={6001};memo={用户中途取消};result={}";

    /**
     * The activity is dropped here, so no payment screen ever opens; the Alipay SDK's PayTask uses
     * it to show its checkout.
     */
    public PayTask(Activity activity) {
    }

    /** Pays the signed order string; blocks like the SDK and returns "resultStatus={…};memo={…};result={…}". */
    public String pay(String orderInfo) {
        String answer = result;
        if (answer.contains("resultStatus={9000}")) {
            notifyServer(field(orderInfo, "notify_url"), field(orderInfo, "out_trade_no"), field(orderInfo, "total_fee"));
        }
        return answer;
    }

    /** For tests: the answer every later pay() gives. */
    public static void setResult(String answer) {
        result = answer;
    }

    private static String field(String orderInfo, String key) {
        Matcher m = Pattern.compile("(?:^|&)" + key + "=\"([^\"]*)\"").matcher(orderInfo == null ? "" : orderInfo);
        return m.find() ? m.group(1) : null;
    }

    private static void notifyServer(String notifyUrl, String outTradeNo, String totalFee) {
        if (notifyUrl == null) {
            return;
        }
        try {
            String form = "out_trade_no=" + URLEncoder.encode(String.valueOf(outTradeNo), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(String.valueOf(totalFee), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            // The app learns the result from the answer; the server keeps the order unpaid.
        }
    }
}
