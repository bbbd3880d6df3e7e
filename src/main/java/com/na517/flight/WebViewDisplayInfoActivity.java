/*
 * Activity that shows a web page in a WebView. It picks the title bar text and WebView settings
 * from the integer open_type extra, then loads the url extra. Types 0 to 3 get fixed titles, and
 * type 3 also allows free scaling. Integer.MAX_VALUE takes its title from the title extra and
 * keeps default caching, while every other type turns caching off and enables JavaScript. Page
 * events go to WebViewDisplayWebViewClient and the two buttons go to the zoom listeners, and all
 * of these hold this activity.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.na517.util.Na517Resource;
import com.na517.view.LoadingDialog2;

public class WebViewDisplayInfoActivity extends BaseActivity{
	WebView webView;
	Button zoomInButton;
	Button zoomOutButton;
	LoadingDialog2 loadingView;
	private String url = null;
	private int openType = 0;

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(activity, "layout", "activity_webview_display"));
	
		// Views are found by resource names resolved at runtime, so renaming these ids in the
		// layout makes the lookups return null.
		webView = (WebView) this.findViewById(Na517Resource.getIdByName(activity, "id", "webvi_dispaly_info"));
		zoomInButton = (Button) this.findViewById(Na517Resource.getIdByName(activity, "id", "webview_btn_zoom_big"));
		zoomOutButton = (Button) this.findViewById(Na517Resource.getIdByName(activity, "id", "webview_btn_zoom_small"));
		
		zoomOutButton.setOnClickListener(new WebViewZoomOutListener(this));
		zoomInButton.setOnClickListener(new WebViewZoomInListener(this));
		
		
		
		android.webkit.WebSettings webSettings = webView.getSettings();
		
		WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
		
		// A missing extra reads as 0, which selects the first title branch.
		openType = getIntent().getIntExtra("open_type", 0);
		if (openType == 0) {
			titleBar.setTitle("保险详情");
		}else if (openType == 1) {
			titleBar.setTitle("服务条款");
		}else if (openType == 2) {
			titleBar.setTitle("计费说明");
			// Only types 2 and 3 hide the title bar's right button; the other types leave it as it
			// is.
			titleBar.setRightButtonVivible(false);
		}else if (openType == 3) {// 余额充值
			titleBar.setTitle("余额充值");
			titleBar.setRightButtonVivible(false);
             //设置此属性，可任意比例缩放
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //适应内容大小  
			webView.getSettings().setLoadWithOverviewMode(true);	
			 
			webView.getSettings().setDisplayZoomControls(false);
			
		}else if (openType == Integer.MAX_VALUE) {
			titleBar.setTitle(getIntent().getStringExtra("title"));
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		}

        
        // This applies to every type except MAX_VALUE, including values such as 7 that match no
        // title branch.
        if (openType != Integer.MAX_VALUE) {
        	webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 加载方式，采用什么方式进行加载html页面
        	webSettings.setJavaScriptEnabled(true);// 设置在加载的网页是否使用脚本Js
			
		}
        
		
		
		url = getIntent().getStringExtra("url");
		
 		// Only type 2 pages use GB2312 as the default text encoding.
 		if (openType == 2) {
			webSettings.setDefaultTextEncodingName("GB2312");
		}
 		
		// The client is set before loadUrl, so the first page load already goes through it.
		webView.setWebViewClient(new WebViewDisplayWebViewClient(this));
		webView.loadUrl(url);
	}
}
