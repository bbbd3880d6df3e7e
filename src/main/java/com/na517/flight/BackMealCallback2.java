package com.na517.flight;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;

/**
 * Loads the meal-return rules for the order detail screen and switches among its loading, error
 * and content layouts.
 */
final class BackMealCallback2 implements NetCallback {
	final OrderDetailActivity activity;

	BackMealCallback2(OrderDetailActivity orderDetailActivity) {
		activity = orderDetailActivity;
	}

	@Override
	public final void onStart() {
		LogUtils.e("ljz", "start GET_BACK_MEAL onLoading");
		// Start shows the loading layout and hides the rest.
		activity.views.backMealErrorLayout.setVisibility(View.GONE);
		activity.views.backMealContentLayout.setVisibility(View.GONE);
		activity.views.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onError(NAError mError) {
		LogUtils.e("ljz", "start GET_BACK_MEAL onError");
		// On error only the error layout stays visible.
		activity.views.backMealErrorLayout.setVisibility(View.VISIBLE);
		activity.views.backMealContentLayout.setVisibility(View.GONE);
		activity.views.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess(String orderResult) {
		LogUtils.e("ljz", "start GET_BACK_MEAL onSuccess");
		JSONObject obj = JSONObject.parseObject(orderResult);
		activity.segmentFlags = obj
				.getString("BackMealRules");
		// A blank or missing rules string shows the error layout, as onError does, with no rebuild.
		if (!StringUtils2.isBlank(activity.segmentFlags)) {
			activity.showBackMealRules(activity.segmentFlags);
		} else {
			activity.views.backMealErrorLayout.setVisibility(View.VISIBLE);
			activity.views.backMealContentLayout.setVisibility(View.GONE);
			activity.views.loadingLayout.setVisibility(View.GONE);
		}
	}
}
