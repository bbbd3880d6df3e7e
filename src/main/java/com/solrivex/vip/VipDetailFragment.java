/*
 * Shows a goods page in a WebView. It reads the url from the static VipBaseDataFragment.url when
 * its view is created and again each time the fragment is shown, and it skips the load when that
 * url has not changed since the last one.
 */
package com.solrivex.vip;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solrivex.R;
import com.solrivex.base.BaseFragment;
import com.solrivex.net.APIMannager;

/**
 * "服务详情" tab: the goods page whose url the base-data tab received (VipBaseDataFragment.url).
 */
public class VipDetailFragment extends BaseFragment {
    private WebView webView;
    /**
     * Last url handed to the WebView; loadPage compares against it so showing the tab again does
     * not reload the same page.
     */
    private String loadedUrl;

    public static Fragment newInstance(String goodsID) {
        VipDetailFragment fm = new VipDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("GoodsID", goodsID);
        fm.setArguments(bundle);
        return fm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vip_detail, container, false);
        webView = (WebView) v.findViewById(R.id.vip_detail_web);
        webView.setWebViewClient(new WebViewClient());
        loadPage();
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadPage();
        }
    }

    private void loadPage() {
        String url = VipBaseDataFragment.url;
        // onHiddenChanged can run before onCreateView has set the WebView, hence the null check; a
        // null or empty url loads nothing and leaves loadedUrl as it was, so a later call still
        // loads once a url is set.
        if (webView == null || TextUtils.isEmpty(url) || url.equals(loadedUrl)) {
            return;
        }
        loadedUrl = url;
        // A relative page path is on the API host, as About2Activity does.
        webView.loadUrl(url.contains("http") ? url : APIMannager.getHost() + url);
    }
}
