// Stand-in for the push SDK's entry point (com.igexin.slavesdk.MessageManager): initialize starts the
// stand-in push service, which hands the app a client id and delivers push messages as broadcasts.
package com.igexin.slavesdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.SdkMainService;

public class MessageManager {

    private static final MessageManager INSTANCE = new MessageManager();

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        context.startService(new Intent(context, SdkMainService.class));
    }
}
