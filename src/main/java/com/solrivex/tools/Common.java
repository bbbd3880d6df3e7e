/*
 * Shared helpers: a loose emptiness test over common value types, and one reused toast with a
 * custom layout for short messages.
 */
package com.solrivex.tools;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solrivex.R;

import java.util.Collection;
import java.util.Map;

public class Common {
    /**
     * One toast shared by all callers, so a new message replaces the one on screen.
     */
    private static Toast mToast = null;

    /**
     * Treats these as empty: null, a blank string or the text null in three casings, any number
     * equal to zero, false, and empty collections, maps or object arrays. Any other type,
     * including primitive arrays such as int[], returns false. Example: empty(0.0) and
     * empty("NULL") are true, while empty(" ") is false.
     */
    public static boolean empty(Object obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof String) {
            if (obj.equals("") || obj.equals("null") || obj.equals("NULL")
                    || obj.equals("Null")) {
                return true;
            }
        } else if (obj instanceof Number) {
            if (((Number) obj).doubleValue() == 0) {
                return true;
            }
        } else if (obj instanceof Boolean) {
            if (!((Boolean) obj).booleanValue()) {
                return true;
            }
        } else if (obj instanceof Collection) {
            if (((Collection) obj).isEmpty()) {
                return true;
            }
        } else if (obj instanceof Map) {
            if (((Map) obj).isEmpty()) {
                return true;
            }
        } else if (obj instanceof Object[]) {
            if (((Object[]) obj).length == 0) {
                return true;
            }
        }
        return false;
    }

    public static void tip(Context mContext,String msg){
        tip(mContext, msg, 0);
    }

    /**
     * 输出提示信息
     *
     * @mContext 用于取得Application Context
     * @msg 要提示的消息
     * @time 0-短;其他-长
     */
    public static void tip(Context mContext,String msg,int time) {
        // The view is inflated only once, and later calls just change the text. The duration is
        // fixed on the first call, so time is ignored afterwards.
        if (mToast == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext.getApplicationContext());
            View layout = inflater.inflate(R.layout.mytoast, null);
            TextView message = (TextView) layout
                    .findViewById(R.id.tv_myToastMsg);
            message.setText(msg);

            mToast = new Toast(mContext.getApplicationContext());

            if ( time == 0 ) {
                mToast.setDuration(Toast.LENGTH_SHORT);
            } else {
                mToast.setDuration(Toast.LENGTH_LONG);
            }

            mToast.setView(layout);
        } else {
            View layout = mToast.getView();
            TextView message = (TextView) layout
                    .findViewById(R.id.tv_myToastMsg);
            message.setText(msg);
        }
        mToast.show();
    }

    /**
     * 取消Toast输出
     */
    public void cancelToast() {
        if(mToast != null){
            mToast.cancel();
        }
    }

}
