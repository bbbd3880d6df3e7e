/*
 * Drives push messages through the push SDK service and PushMsgReceiver against the stub server,
 * and checks which of them become shown notifications or stored rows. setUp initialises the SDK
 * and opens the notice settings wide. Each test first makes one request so that a session exists.
 * It then feeds payloads either through the SDK service's execute command or straight into
 * onReceive. Results are checked by counting notifications in the shadow NotificationManager, plus
 * one query on the local database.
 */
package com.na517.util.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.igexin.sdk.SdkMainService;
import com.na517.Na517Init;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.config.Appconfig;
import com.na517.util.db.AppDbHelper;
import com.solrivex.tools.Config;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.util.Collections;

import stubserver.FlightCoreApi;
import stubserver.FlightEnvelope;
import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Appconfig.ADDRESS = Config.addres;
        assertTrue(Na517Init.init(app, app, Config.nMode, Config.pid, "10001", null));
        // Notices are switched on, the window covers "00:00" to "23:59" and order type is 3, so no
        // setting filters out the messages sent below.
        ConfigUtils.setReceiceNotify(app, true);
        ConfigUtils.setNotifyTimeStart(app, "00:00");
        ConfigUtils.setNotifyTimeEnd(app, "23:59");
        ConfigUtils.setNotifyOrderType(app, 3);
    }

    /** Gets a session token the way every flight screen does: its first request. */
    private void logIn() {
        // A one-element array lets the anonymous callback flag completion, since a captured local
        // must be effectively final.
        final boolean[] done = new boolean[1];
        // NotifyID "none" is sent only to make a first request. Success and error both end the
        // wait, because only the round trip matters here.
        NetworkManager.request(app, "{\"NotifyID\":\"none\"}", "CheckNotifyBelong", new NetCallback() {
            public void onStart() {
            }

            public void onSuccess(String result) {
                done[0] = true;
            }

            public void onError(NAError error) {
                done[0] = true;
            }
        });
        assertTrue(ServerRule.waitFor(() -> done[0]));
    }

    private int notifications() {
        // Counts every notification posted so far, including those from earlier steps of the same
        // test.
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(nm).getAllNotifications().size();
    }

    private Intent execute(String taskId, String payload) {
        // messageid is derived from the task id, so "t1" gives "m-t1". The package name is the
        // app's own, so the message is addressed to this app.
        return new Intent("com.igexin.sdk.action.execute").putExtra("taskid", taskId).putExtra("messageid", "m-" + taskId)
                .putExtra("appid", "app").putExtra("pkgname", app.getPackageName()).putExtra("jsonobjstr", payload);
    }

    @Test
    public void pushSdkClientIdAndTicketNoticeReachTheUser() {
        logIn();
        // Creating the SDK service is what sets off the client id broadcast that the next wait
        // checks for.
        ServiceController<SdkMainService> sdk = Robolectric.buildService(SdkMainService.class).create();
        // the client id broadcast reaches PushMsgReceiver, which binds it to the user on the server
        assertTrue(ServerRule.waitFor(() -> SdkMainService.f().equals(ConfigUtils.getPushClientId(app))));
        // The stub must have bound that client id to user "10001", the id passed to init.
        assertEquals("10001", FlightCoreApi.clientIds().get(SdkMainService.f()));

        // Registers notice T-1 on the stub for user 10001, the same user as the session.
        FlightCoreApi.pushNotice("T-1", "10001");
        String payload = "{\"NotifyMsgType\":3,\"NotifyID\":\"T-1\",\"Type\":3,\"Voyage\":\"北京-上海\","
                + "\"TakeoffTime\":\"2026-12-20 08:00\",\"Id\":\"O-1\"}";
        // This first start command only queues a further start of the SDK service. Idling the main
        // looper lets that start reach the started-service list.
        sdk.withIntent(execute("t1", payload)).startCommand(0, 2);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent task;
        // Skips services of other classes until the SDK's own follow-up intent is found.
        do {
            task = Shadows.shadowOf(app).getNextStartedService();
        } while (task != null && !SdkMainService.class.getName().equals(task.getComponent().getClassName()));
        assertEquals("com.igexin.sdk.action.execute", task.getStringExtra("action"));
        // Running the follow-up intent, as start id 3, is what hands the payload on to the
        // receiver.
        sdk.withIntent(task).startCommand(0, 3);
        assertTrue(ServerRule.waitFor(() -> notifications() == 1));
        Notification shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // The payload has NotifyMsgType 3, and the notification must carry the ticket-notice
        // title.
        assertEquals("出票通知", Shadows.shadowOf(shown).getContentTitle().toString());
    }

    @Test
    public void systemMessagesAreStoredOthersNoticesNotShown() {
        logIn();
        PushMsgReceiver receiver = new PushMsgReceiver();
        String system = "{\"NotifyMsgType\":2,\"NotifyID\":\"S-1\",\"MsgTitle\":\"系统消息\",\"MsgDesc\":\"维护通知\","
                + "\"MsgContent\":\"今晚系统维护\"}";
        // The receiver is called directly with action 10001 and the payload as bytes, without
        // going through the SDK service.
        receiver.onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", system.getBytes()));
        // A system message (NotifyMsgType 2) is both shown at once and written to Other_Msg under
        // its notifyID.
        assertEquals(1, notifications());
        Cursor c = new AppDbHelper(app).getReadableDatabase()
                .rawQuery("select title from Other_Msg where notifyID=?", new String[] {"S-1"});
        assertTrue(c.moveToFirst());
        assertEquals("系统消息", c.getString(0));
        c.close();

        // R-9 is registered for user 20002, not the session's 10001, so this notice belongs to
        // someone else.
        FlightCoreApi.pushNotice("R-9", "20002");
        String refund = "{\"NotifyMsgType\":5,\"NotifyID\":\"R-9\",\"Type\":5,\"Voyage\":\"成都-北京\","
                + "\"TakeoffTime\":\"2026-12-21 09:00\"}";
        // Counts the CheckNotifyBelong calls made so far, so the wait can tell when the receiver's
        // own check for R-9 has reached the stub.
        int checks = Collections.frequency(FlightEnvelope.calls(), "CheckNotifyBelong");
        receiver.onReceive(app, new Intent().putExtra("action", 10001).putExtra("payload", refund.getBytes()));
        // The wait also runs at least 500 ms past the send, which gives a notice time to appear.
        // The count must then still be 1, the system message alone.
        final long settle = System.currentTimeMillis() + 500;
        assertTrue(ServerRule.waitFor(() -> Collections.frequency(FlightEnvelope.calls(), "CheckNotifyBelong") > checks
                && System.currentTimeMillis() > settle));
        assertEquals(1, notifications());
    }
}
