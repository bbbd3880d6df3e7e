/*
 * Loads the page from the "SignUrl" extra in a WebView with JavaScript enabled and caching off,
 * and exposes a SignJsInterface to pages under the name "handle". On every page start and link
 * navigation, updateBridge keeps that interface only while the URL's host and scheme match signUrl
 * and removes it anywhere else. The button queries the sign state for PayType 4 through
 * "QueryIsSign", and onPause dismisses loadingDialog if it is showing.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.view.LoadingDialog2;

public class WebSignActivity  extends BaseActivity implements View.OnClickListener{

	Bundle extras;
	WebView webView;
	String signUrl = "";
	Button webButton;
	int retryCount = 0;
	LoadingDialog2 loadingDialog;
	
	@Override
	public void onClick(View arg0) {
		TotalUsaAgent.onClick(activity, "108", null);
		JSONObject param = new JSONObject();
		// 4：支付宝代扣
		param.put("PayType", Integer.valueOf(4));
		param.put("Acount", extras.getString("AgentAccount"));
		// callbackNum defaults to 0; only the value 2 sends "1", and anything else sends "0".
		if(2 == extras.getInt("callbackNum", 0)){
			param.put("IsNeedUnBind", "1");
		}else{
			param.put("IsNeedUnBind", "0");
		}
		NetworkManager.request(activity, param.toJSONString(), "QueryIsSign", new WebSignCallback(this));
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_sing_web"));
		extras = getIntent().getExtras();
		signUrl = extras.getString("SignUrl");
		titleBar.setTitle("用户签约");
		webButton = (Button)this.findViewById(Na517Resource.getIdByName(activity, "id", "web_btn"));
		webButton.setOnClickListener(this);
		webView = (WebView) this.findViewById(Na517Resource.getIdByName(activity, "id", "dk_web_sign"));
		webView.loadUrl(signUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		WebSettings settings = webView.getSettings();
		webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// This first registration covers the initial load of signUrl. After that, updateBridge
		// adds or removes the interface on each navigation.
		webView.addJavascriptInterface(new SignJsInterface(this), "handle");
		webView.setWebViewClient(new WebSignWebViewClient(this) {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				updateBridge(view, url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				updateBridge(view, url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
	}

	private void updateBridge(WebView view, String url) {
		if (isSignPage(url)) {
			view.addJavascriptInterface(new SignJsInterface(this), "handle");
		} else {
			view.removeJavascriptInterface("handle");
		}
	}

	/**
	 * Compares only host and scheme, case-insensitively, and ignores path, port and query.
	 * Example: the same host over http when signUrl uses https gives false, so the bridge is
	 * removed. A null url, a null signUrl or a signUrl with no host also give false.
	 */
	private boolean isSignPage(String url) {
		if (url == null || signUrl == null) {
			return false;
		}
		Uri target = Uri.parse(url);
		Uri sign = Uri.parse(signUrl);
		return sign.getHost() != null && sign.getHost().equalsIgnoreCase(target.getHost())
				&& sign.getScheme() != null && sign.getScheme().equalsIgnoreCase(target.getScheme());
	}
	@Override
	protected void onPause() {
		super.onPause();
		// loadingDialog may be null, so it is dismissed only when it exists and is showing.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
}
