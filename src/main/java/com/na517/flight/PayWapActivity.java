/*
 * Shows a payment page by loading the HTML passed in the "payInfo" extra into a WebView, with
 * JavaScript on and caching off. Back first closes alertDialog if it is showing, then steps back
 * through the WebView history, and only then asks the user to confirm leaving the page.
 */
package com.na517.flight;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;

public class PayWapActivity extends BaseActivity {
	private WebView webView;
	private String payInfo = "";

	com.na517.view.LoadingDialog2 alertDialog;

	@Override
	public final void onLoginStateChanged(boolean isLogon) {
	}

	@Override
	public final void onBack() {
		finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
        setContentView(Na517Resource.getIdByName(this, "layout", "pay_wap"));
		showRightButton();

        Bundle extras = getIntent().getExtras();
        payInfo = extras.getString("payInfo");

        titleBar.setTitle(getResources().getString(Na517Resource.getIdByName(this, "string", "pay_order_title")));
        webView = (WebView)findViewById(Na517Resource.getIdByName(this, "id", "pay_web_wap"));
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new PayWapWebViewClient(this));
        // The content is loaded from the string with a null base URL, so the page has no origin of
        // its own.
        webView.loadDataWithBaseURL(null, payInfo, "text/html", "utf-8", null);
	
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clearCache(true) also deletes the WebView's cached files on disk.
		webView.clearCache(true);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(alertDialog != null && alertDialog.isShowing()){
				alertDialog.dismiss();
			}else{
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					DialogUtils.showAlert(activity, 
							Na517Resource.getIdByName(this, "string", "hint"), 
							Na517Resource.getIdByName(this, "string", "pay_comfirm_back_tips"), 
							new PayWapExitDialogListener(this), 
							new PayWapDismissDialogListener(this));
				}
			}

			// The back key is always consumed, so the default finish never runs; leaving happens
			// only through the confirm dialog's listener.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
