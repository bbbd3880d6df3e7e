/*
 * Button listener that asks the activity's WebView to zoom in one step and logs the boolean zoomIn
 * returns, which tells whether the zoom changed.
 */
package com.na517.flight;

import android.view.View;

import com.na517.util.LogUtils;

final class WebViewZoomInListener implements View.OnClickListener {

	final WebViewDisplayInfoActivity activity;
	
	WebViewZoomInListener(WebViewDisplayInfoActivity context) {
		activity = context;
	}
	
	@Override
	public final void onClick(View v) {
		boolean b1 = activity.webView.zoomIn();
		LogUtils.e("ljz", "webview onClick webview_btn_zoom_big b=" + b1);
	}
}
