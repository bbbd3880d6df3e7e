/*
 * Handles messages posted to the pay-confirm screen. Message 1 carries an Alipay result string
 * whose status chooses a toast and a result flag: 1 for "9000", 0 for anything else. A successful
 * payment also sets the local order status to 2 before the result page opens. Message 2 only
 * toasts its payload.
 */
package com.na517.flight;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.LogUtils;
import com.na517.util.alipay.AlipayResult;

final class PayConfirmHandler extends Handler {
    final PayConfirmActivity activity;
    
    PayConfirmHandler(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
    public final void handleMessage(Message msg) {
        // Any other what value is ignored.
        switch (msg.what) {
            case 1: {
                // msg.obj must be the raw result string; a payload of another type throws
                // ClassCastException here.
                AlipayResult payResult = new AlipayResult((String) msg.obj);

                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                LogUtils.e("ljz", "onActivityResult resultStatus:" + resultStatus + "\n  resultString:" + resultInfo);
                Bundle bundle = new Bundle();

                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity,
                            "支付成功",
                            Toast.LENGTH_SHORT).show();
                    bundle.putInt("result", 1);
                    OrderBaseInfoParam
                            .changeLocalOrderStatus(activity.activity,
                                    activity.orderInfoData.orderBase.id,
                                    2); //直接修改本地的订单状态
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(activity,
                            "支付结果确认中",
                            Toast.LENGTH_SHORT).show();
                    // "8000" puts the same result 0 into the bundle as a failure, so the result
                    // page gets the same flag for a pending payment as for a failed one.
                    bundle.putInt("result", 0);
                } else {
                    // 其他值就可以判断为支付失败，或者系统返回的错误
                    Toast.makeText(activity,
                            "支付失败",
                            Toast.LENGTH_SHORT).show();
                    bundle.putInt("result", 0);
                }
                // Every path carries the order id and price to the result page, then closes this
                // screen.
                bundle.putString("payOrder", activity.orderInfoData.orderBase.id);
                bundle.putDouble("payPrice", activity.payPrice);
                activity.openActivity(PayResultActivity.class, bundle);
                activity.finish();
                break;
            }

            case 2: {
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
    
}
