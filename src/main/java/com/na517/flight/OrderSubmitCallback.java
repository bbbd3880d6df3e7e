/*
 * Handles a network reply that decides whether booking goes ahead. It shows progress on start and
 * cancels requests on error. On success it reads the integer Result from the JSON body: 0 or 2
 * calls submitBookTicket, 1 shows a hint dialog leading to the order list, and any other value
 * does nothing.
 */
package com.na517.flight;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;

final class OrderSubmitCallback implements NetCallback {

    final CreateOrderActivity activity;

    OrderSubmitCallback(CreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        NetworkManager.showProgress(Na517Resource.getIdByName(this.activity.activity, "string", "loading"));
    }

    @Override
    public void onError(NAError error) {
        NetworkManager.cancelRequests();
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.i("HY", "order: " + result);
        LogUtils.e("HY", "order: " + result);
        NetworkManager.cancelRequests();
        JSONObject json = JSON.parseObject(result);
        // If Result is absent, getInteger gives null and intValue throws; nothing in this method
        // catches it.
        if (json.getInteger("Result").intValue() == 0 || json.getInteger("Result").intValue() == 2) {
            this.activity.submitBookTicket();
        } else if(json.getInteger("Result").intValue() == 1) {
            DialogUtils.showAlert(this.activity.activity, Na517Resource.getIdByName(this.activity.activity, "string", "hint"), Na517Resource.getIdByName(this.activity.activity, "string", "create_order_info_tip"), Na517Resource.getIdByName(this.activity.activity, "string", "create_order_check_order_check"), new OrderListDialogListener(this));
        }
    }
}
