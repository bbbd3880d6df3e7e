/*
 * Button listener that asks the activity's WebView to zoom out one step and logs the boolean
 * zoomOut returns, which tells whether the zoom changed.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.LogUtils;

final class WebViewZoomOutListener implements View.OnClickListener {

	final WebViewDisplayInfoActivity activity;
	
	WebViewZoomOutListener(WebViewDisplayInfoActivity context) {
		activity = context;
	}
	
	@Override
	public final void onClick(View v) {
		boolean b1 = activity.webView.zoomOut();
		LogUtils.e("ljz", "webview onClick webview_btn_zoom_small b1=" + b1);
	}
}
