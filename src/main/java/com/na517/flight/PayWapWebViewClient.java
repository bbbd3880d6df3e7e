/*
 * Shows a loading dialog while the payment web page loads. The dialog is stored on the activity,
 * created once on the first page start, shown at each start if it is not already showing, and
 * dismissed when a page finishes.
 */
package com.na517.flight;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.na517.util.Na517Resource;
import com.na517.view.LoadingDialog2;

final class PayWapWebViewClient extends WebViewClient {
    final PayWapActivity activity;
    
    PayWapWebViewClient(PayWapActivity activity) {
    	super();
        this.activity = activity;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The null check covers a finish that arrives before any start has created the dialog.
        if (activity.alertDialog != null && activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The dialog is created lazily and then reused, so repeated page starts do not stack
        // dialogs.
        if (activity.alertDialog == null) {
            activity.alertDialog = new LoadingDialog2(activity.activity,
                    Na517Resource.getIdByName(activity, "style", "ProgressDialog"),
                    activity.activity.getResources().getString(Na517Resource.getIdByName(activity, "string", "loading"))
            );
        }
        if (!activity.alertDialog.isShowing()) {
            activity.alertDialog.show();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defers to the default behaviour, which lets the WebView load every URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
    
}
