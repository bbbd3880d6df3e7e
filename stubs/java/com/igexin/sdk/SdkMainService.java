// Stand-in for the push SDK's service (com.igexin.sdk.SdkMainService), with the members the SDK's
// SdkMessageHandler calls. No push server: it gives the app a client id on start and turns
// "com.igexin.sdk.action.execute" intents (a push task with its JSON payload) into the app's broadcasts
// (extras "action" 10002 + "clientid", 10001 + "payload"), through SdkMessageHandler as the SDK does.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;

import sdk.b.a.a.b.l;

public class SdkMainService extends Service {

    /** Broadcast action the app's push receiver listens to. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";

    private static SdkMainService instance;
    private static String clientId;

    /** Connection to the push server; null when not connected. */
    public Object b_3;
    /** The SDK's local message store. */
    public SdkStore v;

    private SdkMessageHandler handler;
    private final SdkStatus status = new SdkStatus();

    public static SdkMainService u() {
        return instance;
    }

    /** Client id of this device, null before the service started. */
    public static String f() {
        return clientId;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        v = new SdkStore(this);
        handler = new SdkMessageHandler();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        clientId = "cid" + (androidId == null ? Long.toHexString(System.nanoTime()) : androidId);
        b_3 = clientId;
        Intent cid = new Intent(ACTION_MESSAGE);
        cid.setPackage(getPackageName());
        cid.putExtra("action", 10002);
        cid.putExtra("clientid", clientId);
        sendBroadcast(cid);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra("action")) {
                handler.sendMessage(handler.obtainMessage(11000, intent));
            } else if (intent.getAction() != null) {
                handler.sendMessage(handler.obtainMessage(11001, intent));
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        b_3 = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Runs a push task: delivers its JSON payload to the app. */
    public void a(Intent intent, boolean fromServer) {
        if ("com.igexin.sdk.action.execute".equals(intent.getStringExtra("action"))) {
            String payload = intent.getStringExtra("jsonobjstr");
            if (payload != null) {
                Intent msg = new Intent(ACTION_MESSAGE);
                msg.setPackage(getPackageName());
                msg.putExtra("action", 10001);
                msg.putExtra("taskid", intent.getStringExtra("taskid"));
                msg.putExtra("messageid", intent.getStringExtra("messageid"));
                msg.putExtra("payload", payload.getBytes());
                sendBroadcast(msg);
            }
        }
    }

    /** Feedback to the push server (none here). */
    public void a(l log, String actionId) {
    }

    /** Whether the package runs in the background (none tracked). */
    public boolean b(String packageName) {
        return false;
    }

    /** App id bound to a package ("" when none). */
    public String h(String packageName) {
        return "";
    }

    /** Unbinds an app id. */
    public void g(String appId) {
        v.a("table_appinfo", new String[]{"appid"}, new String[]{appId});
    }

    /** Binds an app id. */
    public void e(String appId) {
    }

    /** Notification action feedback (none here). */
    public void a(String groupId, String msgId, String actionId, String json) throws UnsupportedEncodingException {
    }

    public SdkStatus x() {
        return status;
    }

    /** Reconnects to the push server (none here). */
    public void b(boolean now) {
    }
}
