/*
 * WebViewClient for WebViewDisplayInfoActivity that shows a loading dialog while a page loads.
 * When a page finishes, it shows the zoom buttons only for pages under the url332 prefix. Both
 * page callbacks catch every Exception and print it, so no error propagates out of them.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;
import com.na517.view.LoadingDialog2;

final class WebViewDisplayWebViewClient extends WebViewClient {

	final WebViewDisplayInfoActivity activity;
	
	WebViewDisplayWebViewClient(WebViewDisplayInfoActivity context) {
		this.activity = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		System.out.println("url="+url);
		super.onPageFinished(view, url);
		try {
			if (activity.loadingView != null && activity.loadingView.isShowing()) {
				activity.loadingView.dismiss();
			}
			
			//支付宝页面显示放大缩小按钮
			String url332 = "https://batch.alipay.com";
			// Visibility is set on every finished page, so going from a matching page to any other
			// hides the buttons again; a blank url counts as not matching. On a match, a toast
			// tells the user the bottom-right buttons zoom the page.
			if (!StringUtils2.isBlank(url) && url.startsWith(url332)) {
				activity.zoomInButton.setVisibility(View.VISIBLE);
				activity.zoomOutButton.setVisibility(View.VISIBLE);
				ToastUtils.showToast(activity.activity, "亲,您可点击屏幕右下角按钮,放大缩小页面");
			} else {
				activity.zoomInButton.setVisibility(View.GONE);
				activity.zoomOutButton.setVisibility(View.GONE);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {	
		super.onPageStarted(view, url, favicon);
		try {
			// The dialog is created once, kept in activity.loadingView and reused for every later
			// page.
			if (activity.loadingView == null) {
				activity.loadingView = new LoadingDialog2(activity.activity, Na517Resource.getIdByName(activity.activity, "style","ProgressDialog"),
					activity.activity.getResources().getString(Na517Resource.getIdByName(activity.activity, "string","loading")));
			}
	
			if (!activity.loadingView.isShowing()) {
				activity.loadingView.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
