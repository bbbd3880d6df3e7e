package com.na517.flight;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;

final class BackMealCallback implements NetCallback {

    final BackMealActivity activity;

    BackMealCallback(BackMealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.netErrorLayout.setVisibility(8);
        activity.backMealContentLayout.setVisibility(8);
        activity.loadingView.setVisibility(0);
    }

    @Override
    public final void onError(NAError error) {
        if (activity.isFirstLoad) {
            activity.showNetError();
        }
    }

    @Override
    public final void onSuccess(String data) {
        JSONObject object = JSONObject.parseObject(data);
        activity.rules = object.getString("BackMealRules");
        if (activity.isFirstLoad) {
            activity.showRules(activity.rules);
        }
    }
}
