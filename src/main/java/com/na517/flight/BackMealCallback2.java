package com.na517.flight;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.LogUtils;
import com.na517.util.StringUtils2;

/**
 * Loads the meal-return rules for the order detail screen and switches among its loading, empty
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
		// Android values: 0 is VISIBLE and 8 is GONE, so start shows the loading layout and hides
		// the rest.
		activity.views.backMealErrorLayout.setVisibility(8);
		activity.views.backMealContentLayout.setVisibility(8);
		activity.views.loadingLayout.setVisibility(0);
	}

	@Override
	public final void onError(NAError mError) {
		LogUtils.e("ljz", "start GET_BACK_MEAL onError");
		// On error only the error layout stays visible.
		activity.views.backMealErrorLayout.setVisibility(0);
		activity.views.backMealContentLayout.setVisibility(8);
		activity.views.loadingLayout.setVisibility(8);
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
			activity.views.backMealErrorLayout.setVisibility(0);
			activity.views.backMealContentLayout.setVisibility(8);
			activity.views.loadingLayout.setVisibility(8);
		}
	}
}
