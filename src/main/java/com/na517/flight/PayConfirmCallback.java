/*
 * Network callback for the payment-confirmation request. onStart shows a progress message, onError
 * cancels requests and picks a toast by error code, and onSuccess parses the JSON reply. When
 * Result is "0", the actual amount or the whole reply goes to the activity's payment step chosen
 * by payParam.PayType. A Result of "1" shows the server's ErrorMsg instead, and any other Result
 * does nothing.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class PayConfirmCallback implements NetCallback {
    final PayConfirmActivity activity;
    
    PayConfirmCallback(PayConfirmActivity activity) {
    	super();
        this.activity = activity;
    }
    
	@Override
	public final void onStart() {
		NetworkManager.showProgress(Na517Resource.getIdByName(activity.activity, "string", "pay_tip"));
	}

	@Override
	public final void onError(NAError error) {
        NetworkManager.cancelRequests();
        // Code 9999 gets the network-error string, codes above 63 the verification-failed string,
        // and 63 or below a message looked up in NetErrorMessages; e.g. 70 shows pay_verify_fail,
        // while 12 shows the mapped message.
        if (error.code == 9999) {
			ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "flight_net_error_string"));
		} else if (error.code > 63) {
		    ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string", "pay_verify_fail"));
		} else {
		    ToastUtils.showToast(activity.activity, NetErrorMessages.getErrorMessage(activity.activity, error.code));
		}
	}

	@Override
	public final void onSuccess(String resultString) {

		// Any parse or handler failure lands in the catch, where it is reported through
		// TotalUsaAgent.onException and printed rather than thrown.
		try {
			NetworkManager.cancelRequests();
			com.alibaba.fastjson.JSONObject payRetObj = com.alibaba.fastjson.JSON.parseObject(resultString);
			String result  = payRetObj.getString("Result");
			// getDoubleValue yields 0 when ActualPayMoney is absent, so Alipay would then be
			// started with 0.
			double payAmount = payRetObj.getDoubleValue("ActualPayMoney");
            if ("0".equals(result)) {
                switch (activity.payParam.PayType) {
                    case 1:
                        activity.alipyPay(payAmount);
                        break;
                    case 3:
                        activity.wapPay(payRetObj);
                        break;
                    case 4:
                        activity.handleAgentStatus(payRetObj);
                        break;
                    // Types 4 and 5 share the same agent-account flow. Type 2 and any unknown type do
                    // nothing.
                    case 5:
                        activity.handleAgentStatus(payRetObj);
                        break;
                    default:
                        break;
                }
            } else if (result.equals("1")) {
                String errorMsg = payRetObj.getString("ErrorMsg");
				DialogUtils.showToast(activity.activity, "支付验证失败 ，" + errorMsg);
			}

		} catch (Exception e) {
			TotalUsaAgent.onException(activity.activity, e);
			e.printStackTrace();
		}
		
	}
	
}
