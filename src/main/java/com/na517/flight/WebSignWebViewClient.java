/*
 * Drives the loading dialog and retry button of WebSignActivity. onPageStarted lazily creates a
 * LoadingDialog2 and shows it. onPageFinished dismisses it, counts finished loads in retryCount,
 * and passes the page body to script.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.util.Na517Resource;
import com.na517.view.LoadingDialog2;

class WebSignWebViewClient extends WebViewClient {
	
	final WebSignActivity activity;
	
	WebSignWebViewClient(WebSignActivity context) {
		this.activity = context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
			
			// Only finishes that closed a visible dialog are counted. At exactly 2 the webButton
			// is shown, and a third count leaves it visible without changing it.
			activity.retryCount++; //已完成加载的次数
			
			if (activity.retryCount == 2) {
				activity.webButton.setVisibility(View.VISIBLE);
			}
		}
		// The script calls window.handle.show with the body HTML. That object exists only if the
		// activity registered a JavaScript interface under the name handle.
		view.loadUrl("javascript:window.handle.show(document.body.innerHTML);");  //把页面内容交给JavaScript接口
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		
		if (activity.loadingDialog == null) {
			activity.loadingDialog = new LoadingDialog2(activity.activity, Na517Resource.getIdByName(activity.activity, "style","ProgressDialog"),
				activity.activity.getResources().getString(Na517Resource.getIdByName(activity.activity, "string","loading")));
		}
		if (!activity.loadingDialog.isShowing()) {
			activity.loadingDialog.show();
		}
	}
}
