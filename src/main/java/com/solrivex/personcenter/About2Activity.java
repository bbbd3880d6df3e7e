/*
 * Shows a web page inside a WebView under a title bar, with the page address taken from the
 * starting Intent. If the "load_Url" extra is present, the title bar is hidden and that address is
 * loaded as given. Otherwise the "Abouturl" extra is loaded, with the API host added in front when
 * needed. A WebViewClient keeps link navigation inside the WebView, shows a loading dialog for
 * each page, and closes the screen for six fixed addresses. A WebChromeClient asks the user about
 * location requests, and the back key steps back through the WebView's history before it leaves
 * the screen.
 */
package com.solrivex.personcenter;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.net.APIMannager;
import com.solrivex.tools.Logger;

/**
 * 关于易行
 */
public class About2Activity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.aboutweb)
    WebView aboutweb;
    @Bind(R.id.titlebarlayout)
    View titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about2);
        ButterKnife.bind(this);
        initview();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initview() {
        left_btn.setOnClickListener(this);
        // The "bar_title" extra sets the title, and when it is missing a fixed default title is
        // shown.
        if (getIntent().hasExtra("bar_title")) {
            midtitle.setText(getIntent().getStringExtra("bar_title"));
        } else {
            midtitle.setText("关于易行商旅");
        }

        righttitle.setVisibility(View.INVISIBLE);
        aboutweb.getSettings().setDomStorageEnabled(true);
        aboutweb.getSettings().setJavaScriptEnabled(true);
        // JavaScript, DOM storage and geolocation are turned on together so pages can use scripts,
        // local storage and location, and location requests end in the prompt set up below.
        aboutweb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            /*支持缩放*/
        aboutweb.getSettings().setBuiltInZoomControls(true);
        aboutweb.getSettings().setDefaultTextEncodingName("UTF-8");
        aboutweb.getSettings().setGeolocationEnabled(true);
        if (!getIntent().hasExtra("load_Url")) {
            String url = getIntent().getStringExtra("Abouturl");
            if (url.contains("http")) {
                aboutweb.loadUrl(url);
            } else {
                aboutweb.loadUrl(APIMannager.getHost() + url);
            }
        } else {
            // In this branch the page takes the whole screen, because the title bar is removed
            // from the layout.
            titlebar.setVisibility(View.GONE);
            aboutweb.loadUrl(getIntent().getStringExtra("load_Url"));
        }
        aboutweb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                Logger.i("setWebViewClient", "URL:" + url);
                // The addresses are compared for exact string equality, so the same address with a
                // query string or a different scheme does not match and is loaded instead.
                // Returning true in both branches means the WebView never navigates by itself:
                // either this client loads the address, or the activity finishes.
                if (url.equals("http://m.ctrip.com/webapp/ticket/index")
                        || url.equals("http://m.ctrip.com/webapp/train/home/index")
                        || url.equals("http://m.ctrip.com/html5/")
                        || url.equals("http://m.ctrip.com/")
                        || url.equals("http://m.ctrip.com/html5/flight/matrix.html")
                        || url.equals("http://m.ctrip.com/webapp/hotel/")) {
                    finish();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog opened here is closed in onPageFinished, so the two together bracket
                // each page load, including redirects and links followed in
                // shouldOverrideUrlLoading.
                showLoadDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadDialog();
            }

        });
        aboutweb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The dialog cannot be cancelled, so the user has to choose Allow or Deny and the
                // callback always gets an answer. The third argument, false, stops WebView from
                // keeping the decision, so the prompt appears again on the next request.
                new AlertDialog.Builder(About2Activity.this)
                        .setMessage(origin + " 请求获取您的位置")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy sets the bound view fields to null.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * The back key goes back one page in the WebView while it has history. Only when there is no
     * earlier page does the default handling run and close the activity.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && aboutweb.canGoBack()) {
            aboutweb.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
