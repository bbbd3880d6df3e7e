/*
 * Network callback that loads the back-meal rules text for BackMealActivity. On start it hides the
 * error and content layouts and shows the loading view. On success it stores the BackMealRules
 * string in activity.rules, and on either outcome it changes the screen only while isFirstLoad is
 * set.
 */
package com.na517.flight;

import android.view.View;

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
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.backMealContentLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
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
        // The rules are stored even when this is not the first load, so later readers such as
        // BackMealIntentCallback always get the latest text.
        activity.rules = object.getString("BackMealRules");
        if (activity.isFirstLoad) {
            activity.showRules(activity.rules);
        }
    }
}
