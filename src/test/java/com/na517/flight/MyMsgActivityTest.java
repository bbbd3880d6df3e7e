/*
 * Checks the flight-message screens reached from the host app. The mine panel's row opens the
 * flight-change list, and notices load from the stub server in pages of ten. Opening a notice's
 * detail marks it read. A pushed system message raises a notification that opens its own screen.
 * Each test signs a fresh user into both the host and the flight module. It books orders through
 * OrdersFixture and attaches flight changes to them on the stub server before any screen opens.
 * List counts are polled because notices arrive asynchronously.
 */
package com.na517.flight;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.na517.Na517Init;
import com.na517.model.FightChangeInfo;
import com.na517.util.ConfigUtils;
import com.solrivex.HomeActivity;
import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.ToolBar;
import com.solrivex.pojo.UserInfo;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.FlightAccountApi;
import stubserver.FlightEnvelope;
import stubserver.ServerRule;
import stubserver.Users;

import static com.na517.flight.OrdersFixture.book;
import static com.na517.flight.OrdersFixture.started;
import static com.na517.flight.OrdersFixture.text;
import static com.na517.flight.OrdersFixture.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flight messages: the "mine" panel's row, the flight-change notices and a notice's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyMsgActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** Signs a new app user in (host and flight module, as LoginActivity does). */
    private static Users.User signIn() {
        // Creates the user on the stub server. Its uid then serves as the host's user id, the
        // flight module's user and the stored user name.
        Users.User u = Users.createWithBalance("13920000000", "abc123", 0);
        UserInfo.Data data = new UserInfo.Data();
        data.setUid(u.uid);
        data.setUcode(u.ucode);
        data.setPhone(u.phone);
        data.setReal_name(u.real_name);
        data.setIs_vip("2");
        BaseApplication.setUserdata(data);
        // The flight module is initialised with the new uid, and a false result fails the test.
        assertTrue(Na517Init.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), 3,
                "YOUR_PID", u.uid, null));
        // The stored user name and logged-in flag are what the flight screens read to treat the
        // user as signed in.
        ConfigUtils.setUserName(RuntimeEnvironment.getApplication(), u.uid);
        ConfigUtils.setUserLogin(RuntimeEnvironment.getApplication(), true);
        return u;
    }

    private static MyMsgActivity openFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ToolBar) home.findViewById(R.id.home_toolbar)).getChildAt(2).performClick();
        // Runs pending main-looper work so the tab switch has shown the mine panel before its row
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.mine_flight_msg).performClick();
        // The row starts the message screen, and its intent is popped here to build that screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyMsgActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyMsgActivity.class, intent).setup().get();
    }

    @Test
    public void flightChangeNoticeOpensItsDetailAndIsMarkedRead() {
        Users.User u = signIn();
        String delayed = book("Y", "周九");
        String cancelled = book("Y", "吴十");
        // The delayed order gets change reason 2 with a new time. The cancelled one gets reason 3
        // and no time.
        FlightAccountApi.addFlightChange(delayed, 2, "2030-06-01 10:30");
        FlightAccountApi.addFlightChange(cancelled, 3, null);

        MyMsgActivity msg = openFromHome();
        // the flight-change tab is the screen's only one
        assertEquals(1, ((android.widget.RadioGroup) view(msg, "radio_group")).getChildCount());
        // DropDownListView wraps a plain ListView, and the adapter sits on the inner list.
        final ListView list = ((com.na517.view.DropDownListView) view(msg, "list_view")).getListView();
        // One header row before the notices.
        assertTrue(ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2 + 1 + 1));
        // Position 0 is the header, so item 1 is the first notice; the cancelled order, added
        // last, is listed first.
        FightChangeInfo first = (FightChangeInfo) list.getAdapter().getItem(1);
        assertEquals(cancelled, first.orderId);
        assertEquals(3, first.changeReson);

        // Position 2 is therefore the delayed order's notice.
        list.performItemClick(null, 2, 2);
        Intent detail = started(msg);
        assertEquals(FlightChangeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(delayed, ((FightChangeInfo) detail.getSerializableExtra("ChangeInfo")).orderId);

        // Still unread after the list click; only the detail screen marks it.
        assertFalse(FlightAccountApi.noticeRead(u.uid, delayed));
        FlightChangeDetailActivity d = Robolectric.buildActivity(FlightChangeDetailActivity.class, detail).setup().get();
        // The detail fetches its data, so the passenger name is polled before the other fields are
        // read.
        assertTrue(ServerRule.waitFor(() -> "周九".equals(text(d, "changed_name_tv"))));
        assertEquals("CA1831", text(d, "changed_new_flight_tv"));
        assertEquals("北京—06月01日", text(d, "changed_start_city_tv"));
        // Marking read goes through the UpdateNotifyState call, which the envelope log records.
        assertTrue(ServerRule.waitFor(() -> FlightAccountApi.noticeRead(u.uid, delayed)));
        assertTrue(FlightEnvelope.calls().contains("UpdateNotifyState"));
    }

    @Test
    public void systemPushMessageOpensFromItsNotification() {
        signIn();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // A pushed payload of type 2 whose body is HTML.
        String push = "{\"NotifyMsgType\":2,\"NotifyID\":\"S-77\",\"MsgTitle\":\"系统消息\",\"MsgDesc\":\"维护通知\","
                + "\"MsgContent\":\"<p>今晚22点系统维护</p>\"}";
        // The same payload is delivered twice with different NotifyIDs, giving two separate
        // notifications.
        for (String p : new String[] {push, push.replace("S-77", "S-78")}) {
            // The receiver is called directly, with action 10001 and the JSON as bytes as the
            // extras it reads.
            new com.na517.util.receiver.PushMsgReceiver().onReceive(app,
                    new Intent().putExtra("action", 10001).putExtra("payload", p.getBytes()));
        }
        android.app.NotificationManager nm = (android.app.NotificationManager) app
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        java.util.List<android.app.Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        android.app.Notification n = shown.get(0);
        // The content intent is unwrapped to the intent the notification would fire.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OtherMsgActivity.class.getName(), open.getComponent().getClassName());

        OtherMsgActivity other = Robolectric.buildActivity(OtherMsgActivity.class, open).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) view(other, "wv_content");
        // The HTML body is loaded as data with a base url, not fetched from a url.
        assertEquals("<p>今晚22点系统维护</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        // opening it cancels that notification alone
        assertEquals(java.util.Collections.singletonList(shown.get(1)), shadowOf(nm).getAllNotifications());
    }

    @Test
    public void noticesComeInPagesOfTenAndPullingReloadsTheFirst() {
        signIn();
        // Eleven notices, one more than a page of ten; each passenger name gets its own final
        // character.
        for (int i = 0; i < 11; i++) {
            FlightAccountApi.addFlightChange(book("Y", "郑" + "一二三四五六七八九十甲".charAt(i)), 1, "2030-06-01 08:00");
        }
        MyMsgActivity msg = openFromHome();
        com.na517.view.DropDownListView drop = (com.na517.view.DropDownListView) view(msg, "list_view");
        final ListView list = drop.getListView();
        // One full page of ten plus the header and footer rows.
        assertTrue(ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10 + 2));
        // The last-added notice, for the eleventh passenger, comes first.
        assertEquals("郑甲", ((FightChangeInfo) list.getAdapter().getItem(1)).passengers);

        // The footer loads the next page once; a second tap while it loads does nothing.
        android.view.View footer = list.getAdapter().getView(11, null, list);
        footer.performClick();
        footer.performClick();
        // Thirteen rows means the second page added just the one remaining notice, the oldest, at
        // position 11.
        assertTrue(ServerRule.waitFor(() -> list.getAdapter().getCount() == 11 + 2));
        assertEquals("郑一", ((FightChangeInfo) list.getAdapter().getItem(11)).passengers);

        // Pulling the list down from the top and letting go reloads the first page.
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 100, moves to 250 and 400, then up at 400: a 300-pixel pull from the top.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 100, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 50, 250, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, 50, 400, 0));
        // The reload replaces both pages with the first page alone, back to twelve rows.
        assertTrue(ServerRule.waitFor(() -> list.getAdapter().getCount() == 10 + 2));
        assertEquals("郑甲", ((FightChangeInfo) list.getAdapter().getItem(1)).passengers);
    }
}
