/*
 * Tests importing passengers from the phone's SMS. SmsProvider serves an in-memory INBOX under the
 * authority "sms". inbox signs in a flight user and clears the app's static SMS cache (smsList,
 * lastSmsTime). chooser opens ChoicePassengersActivity, whose background scan fills
 * Na517App.smsList and sets smsSyncDone. The first test walks from the conversation list to one
 * conversation's messages, to the parsed passenger and its save; the second checks that a newer
 * message replaces its conversation's entry.
 */
package com.na517.flight;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;

import com.na517.Na517App;
import com.na517.model.Passenger;
import com.na517.model.SmsInfo;
import com.na517.util.ConfigUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.FlightOrderApi;
import stubserver.ServerRule;

import static com.na517.flight.OrdersFixture.started;
import static com.na517.flight.OrdersFixture.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Passengers imported from the phone's SMS: conversations, one conversation's messages, the parsed rows. */
@RunWith(RobolectricTestRunner.class)
public class ShowSmsActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** The phone's SMS store (content://sms): thread_id, address, person, body, date. */
    public static class SmsProvider extends ContentProvider {
        /**
         * Each row is thread_id, address, person, body and date, in that order, with the date as a
         * Long. It is static, so it is shared across tests; inbox clears it first.
         */
        static final List<Object[]> INBOX = new ArrayList<Object[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String[] all = {"thread_id", "address", "person", "body", "date"};
            // The cursor's columns are exactly the requested projection, in the caller's order.
            MatrixCursor c = new MatrixCursor(projection);
            // Sorting a copy leaves INBOX in insertion order for later tests that add to it.
            List<Object[]> rows = new ArrayList<Object[]>(INBOX);
            // Compares b with a, so dates descend. A message at now-10000 comes before one at
            // now-50000.
            rows.sort((a, b) -> Long.compare((Long) b[4], (Long) a[4]));
            for (Object[] r : rows) {
                // A null selection matches every row. "date>?" keeps rows newer than args[0];
                // "thread_id=?" keeps rows whose thread id string equals args[0]. Any other
                // selection matches nothing.
                boolean match = selection == null
                        || selection.equals("date>?") && (Long) r[4] > Long.parseLong(args[0])
                        || selection.equals("thread_id=?") && r[0].equals(args[0]);
                if (match) {
                    Object[] out = new Object[projection.length];
                    for (int i = 0; i < projection.length; i++) {
                        // Maps each requested column name to its index in all. A name not in all
                        // gives index -1 and throws ArrayIndexOutOfBoundsException.
                        out[i] = r[java.util.Arrays.asList(all).indexOf(projection[i])];
                    }
                    c.addRow(out);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: the remaining operations return null or 0 and change
            // nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A signed-in flight user whose phone holds these messages, none read yet; returns the user. */
    private static String inbox(Object[]... messages) {
        // startFlightModule returns the user name, which is then marked as signed in.
        String user = OrdersFixture.startFlightModule();
        ConfigUtils.setUserName(RuntimeEnvironment.getApplication(), user);
        ConfigUtils.setUserLogin(RuntimeEnvironment.getApplication(), true);
        SmsProvider.INBOX.clear();
        SmsProvider.INBOX.addAll(java.util.Arrays.asList(messages));
        Robolectric.setupContentProvider(SmsProvider.class, "sms");
        Na517App.smsList.clear();
        // With lastSmsTime at 0, every message dated after the epoch counts as new.
        Na517App.lastSmsTime = 0;
        return user;
    }

    /** The passenger chooser, which reads the new messages in the background. */
    private static ChoicePassengersActivity chooser() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChoicePassengersActivity.class);
        in.putExtra("passengerLists", new ArrayList<Passenger>());
        return Robolectric.buildActivity(ChoicePassengersActivity.class, in).setup().get();
    }

    @Test
    public void smsPassengerIsParsedAndAddedToTheTravellers() {
        long now = System.currentTimeMillis();
        // Three messages in two threads; thread 9 holds two of them, an older notice and the
        // newest message with a passenger.
        String user = inbox(new Object[] {"7", "10086", "", "您本月话费账单已出", now - 50000L},
                new Object[] {"9", "95583", "航空客服", "旧的一条通知", now - 90000L},
                new Object[] {"9", "95583", "航空客服", "乘机人：李娜 310101198805061232，航班CA1501已出票", now - 10000L});

        ChoicePassengersActivity choice = chooser();
        // The cache holds one entry per conversation, two here, not one per message.
        assertTrue(ServerRule.waitFor(() -> Na517App.smsSyncDone && Na517App.smsList.size() == 2));

        view(choice, "add_from_sms_lay").performClick();
        Intent smsIntent = shadowOf(choice).getNextStartedActivity();
        assertEquals(ShowSmsActivity.class.getName(), smsIntent.getComponent().getClassName());
        ShowSmsActivity sms = Robolectric.buildActivity(ShowSmsActivity.class, smsIntent).setup().get();
        ListView conversations = (ListView) view(sms, "show_sms_list");
        assertEquals(2, conversations.getAdapter().getCount());
        // Thread 9 is listed first because its newest message (now-10000) is newer than thread 7's
        // (now-50000).
        assertEquals("9", ((SmsInfo) conversations.getAdapter().getItem(0)).threadId);

        conversations.performItemClick(null, 0, 0);
        Intent infoIntent = shadowOf(sms).getNextStartedActivity();
        SmsInfoActivity info = Robolectric.buildActivity(SmsInfoActivity.class, infoIntent).setup().get();
        ListView messages = (ListView) view(info, "show_sms_info_list");
        // The conversation screen lists both of thread 9's messages.
        assertEquals(2, messages.getAdapter().getCount());

        // Newest first puts the passenger message at row 0.
        messages.performItemClick(null, 0, 0);
        Intent parseIntent = shadowOf(info).getNextStartedActivity();
        assertEquals(ParseSmsActivity.class.getName(), parseIntent.getComponent().getClassName());
        ParseSmsActivity parse = Robolectric.buildActivity(ParseSmsActivity.class, parseIntent).setup().get();
        assertEquals(1, parse.passengerViews.size());
        Passenger p = parse.passengerViews.get(0).getPassenger();
        assertEquals("李娜", p.name);
        assertEquals("310101198805061232", p.idNumber);
        assertEquals(1, p.idType);

        // The service terms come first.
        view(parse, "parse_sms_save_btn").performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Until the terms box is ticked, saving only shows a dialog and starts nothing.
        assertEquals(null, shadowOf(parse).getNextStartedActivity());

        ((CheckBox) view(parse, "parse_sms_read_terms_chk")).setChecked(true);
        view(parse, "parse_sms_save_btn").performClick();
        Intent back = started(parse);
        assertEquals(ChoicePassengersActivity.class.getName(), back.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<Passenger> list = (ArrayList<Passenger>) back.getSerializableExtra("passengerLists");
        assertEquals(1, list.size());
        assertEquals("李娜", list.get(0).name);
        // The save reports on a toast and, separately, the server gains a traveller with this ID
        // number; both arrive asynchronously.
        assertTrue(ServerRule.waitFor(() -> "已保存为常旅客".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ServerRule.waitFor(() -> {
            for (Map<String, Object> t : FlightOrderApi.travellers(user)) {
                if ("310101198805061232".equals(t.get("IdNo"))) {
                    return true;
                }
            }
            return false;
        }));
    }

    @Test
    public void aNewMessageInAListedConversationTakesItsPlace() {
        inbox(new Object[] {"7", "10086", "", "您本月话费账单已出", System.currentTimeMillis() - 50000L});
        chooser();
        assertTrue(ServerRule.waitFor(() -> Na517App.smsSyncDone && Na517App.smsList.size() == 1));

        // Dated after the first scan, so a later scan treats it as new; it is in the same thread
        // 7.
        SmsProvider.INBOX.add(new Object[] {"7", "10086", "", "积分已到账", System.currentTimeMillis() + 1000L});
        chooser();
        // The conversation's cached entry now shows the newer message, and the count stays at one.
        assertTrue(ServerRule.waitFor(() -> Na517App.smsSyncDone && "积分已到账".equals(Na517App.smsList.get(0).content)));
        assertEquals(1, Na517App.smsList.size());
    }
}
