/*
 * Drives the back-meal rules panel through a request. onStart shows only the loading layout and
 * onError only the error layout. onSuccess hides loading, then shows the rules through the
 * activity or, if the BackMealRules text is blank or missing, the error layout.
 */
package com.na517.flight;

import android.view.View;

import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.StringUtils2;

final class PayConfirmNetCallback implements NetCallback {
	final PayConfirmActivity activity;

	PayConfirmNetCallback(PayConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		// Hiding the error and content layouts first keeps a previous result from staying on
		// screen while loading.
		this.activity.netErrorLayout.setVisibility(View.GONE);
		this.activity.backMealContentLayout.setVisibility(View.GONE);
		this.activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onError(NAError e) {
		this.activity.netErrorLayout.setVisibility(View.VISIBLE);
		this.activity.backMealContentLayout.setVisibility(View.GONE);
		this.activity.loadingLayout.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess(String s) {

		com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject
				.parseObject(s);
		// The rules view is filled in only when the text is not blank. The content layout stays
		// hidden unless showBackMealRules shows it.
		this.activity.statusText = obj.getString("BackMealRules");
		this.activity.loadingLayout.setVisibility(View.GONE);
		if (!StringUtils2.isBlank(this.activity.statusText))
			this.activity.showBackMealRules(this.activity.statusText);
		else
			this.activity.netErrorLayout.setVisibility(View.VISIBLE);

	}

}
