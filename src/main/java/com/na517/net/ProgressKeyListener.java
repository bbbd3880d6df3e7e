/*
 * Attached to the loading dialog, it turns the back key into cancelAll and consumes that key;
 * every other key passes through.
 */
package com.na517.net;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 描述：网络请求返回监听
 */
final class ProgressKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NetworkManager.cancelAll();
            return true;
        }
        return false;
    }
}
