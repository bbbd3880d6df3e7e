/*
 * Exercises the passenger-notice screen on an order built by hand rather than fetched.
 * notifyIntent serialises an order of two passengers on one leg into the intent, and the screen
 * composes the message text from it. Tests toggle passenger and detail check boxes and read the
 * editable text back. They then check that the intents from the SMS and mail buttons carry exactly
 * that text. The order status picked decides between ticketed wording, with ticket numbers, and
 * booking wording without them.
 */
package com.na517.flight;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.na517.model.Passenger;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.VoyageResult;
import com.na517.util.ConfigUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.ServerRule;

import static com.na517.flight.FlightTestSupport.view;
import static com.na517.flight.OrderTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotifyPassengerTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** An order of two passengers on CA1501 as the order detail passes it. */
    private static Intent notifyIntent(int status) {
        // Status is the only varying input. The tests pass 4 for the ticketed wording and 1 for
        // the booking wording.
        OrderInfoData order = new OrderInfoData();
        order.orderBase = new OrderBaseInfoParam();
        order.orderBase.orderStatus = status;
        order.listPassengers = new ArrayList<Passenger>();
        // Each row holds a name, an ID number and a ticket number.
        String[][] people = {{"张伟", OrderTestSupport.ID_ZHANG, "999-1000000001"}, {"李娜", OrderTestSupport.ID_LI, "999-1000000002"}};
        for (String[] p : people) {
            Passenger passenger = new Passenger();
            passenger.name = p[0];
            passenger.idType = 1;
            passenger.idNumber = p[1];
            passenger.ticketNum = p[2];
            passenger.pType = "0";
            order.listPassengers.add(passenger);
        }
        VoyageResult v = voyage("CA1501", "2026-12-21 07:30", "北京", "首都", "T3", "上海", "虹桥", "T2");
        v.arrTime = "2026-12-21 09:40";
        order.listVoyage = new ArrayList<VoyageResult>();
        order.listVoyage.add(v);
        // Price 2480 and tax 100 appear in the message as 2480.0 and 100.0.
        order.oldMoney = 2480;
        order.BuildTax = 100;
        order.printMoney = 2580;
        // mNotifyType 2 is the value the order detail's notify button passes.
        return new Intent(RuntimeEnvironment.getApplication(), NotifyPassengerActivity.class)
                .putExtra("mDetailInfo", order).putExtra("mNotifyType", 2);
    }

    private static VoyageResult voyage(String flightNo, String takeOffTime, String depCity, String dPort,
            String orgJetQuay, String arrCity, String aPort, String desJetQuay) {
        VoyageResult v = new VoyageResult();
        v.flightNo = flightNo;
        v.takeOffTime = takeOffTime;
        v.depCity = depCity;
        v.dPort = dPort;
        v.orgJetQuay = orgJetQuay;
        v.arrCity = arrCity;
        v.aPort = aPort;
        v.desJetQuay = desJetQuay;
        return v;
    }

    private static String content(NotifyPassengerActivity a) {
        return ((EditText) view(a, "notify_edit_send_content")).getText().toString();
    }

    @Test
    public void theTicketNoticeFollowsTheChosenPassengersAndDetailsAndIsSentBySms() {
        OrderTestSupport.login("notify_sms");
        NotifyPassengerActivity a = Robolectric.buildActivity(NotifyPassengerActivity.class, notifyIntent(4)).setup().get();
        String text = content(a);
        // Both passengers are named, each followed by the ID number in brackets.
        assertTrue(text, text.startsWith("尊敬的张伟(" + OrderTestSupport.ID_ZHANG + "),李娜("));
        assertTrue(text, text.contains("的航班已出票【"));
        assertTrue(text, text.contains("票号999-1000000001/999-1000000002"));
        assertTrue(text, text.contains("机票价格:2480.0,税费:100.0"));

        ((CheckBox) ((android.view.ViewGroup) view(a, "notify_edit_send_layout_pass")).getChildAt(1)).performClick(); // not 李娜
        // Unticking the price option also stores the choice, as the isShowNotifyPrice check below
        // shows.
        click(a, "notify_edit_send_check_show_price");
        click(a, "notify_edit_send_check_id");
        text = content(a);
        // With the second passenger off and the ID option unticked, only the first name remains,
        // with no bracket.
        assertTrue(text, text.startsWith("尊敬的张伟您预订的2026年12月21日07:30出发,09:40到达,"));
        assertTrue(text, text.contains("票号999-1000000001,"));
        assertFalse(text, text.contains("机票价格"));
        assertFalse(ConfigUtils.isShowNotifyPrice(a));

        // SMS goes out as ACTION_SENDTO to an empty smsto address, carrying the composed text as
        // sms_body.
        click(a, "notify_send_layout_msg");
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getData().toString());
        assertEquals(text, sms.getStringExtra("sms_body"));
    }

    @Test
    public void aBookingNoticeHasNoTicketNumberOption() {
        OrderTestSupport.login("notify_booked");
        NotifyPassengerActivity a = Robolectric.buildActivity(NotifyPassengerActivity.class, notifyIntent(1)).setup().get();
        // Status 1 switches the text to booking wording.
        assertTrue(content(a).contains("您需要预订的2026年12月21日07:30出发"));
        assertFalse(content(a).contains("票号"));
        // The option's view is not found at all for a booking.
        assertNull(view(a, "notify_edit_send_check_t")); // taken out of the options
    }

    @Test
    public void aLaterLegLeavesFromItsOwnTerminalAndTheEditedTextIsMailed() {
        OrderTestSupport.login("notify_mail");
        Intent intent = notifyIntent(1);
        // The order is read back from the intent, given a second leg and put back, so the screen
        // receives both legs.
        OrderInfoData order = (OrderInfoData) intent.getSerializableExtra("mDetailInfo");
        order.listVoyage.add(voyage("CA1502", "2026-12-24 18:00", "上海", "虹桥", "T2", "北京", "首都", "T3"));
        NotifyPassengerActivity a = Robolectric.buildActivity(NotifyPassengerActivity.class,
                intent.putExtra("mDetailInfo", order)).setup().get();
        // The second leg's text uses its own airports and terminals, not the first leg's.
        assertTrue(content(a), content(a).contains("CA1502,上海虹桥T2-北京首都T3,"));

        EditText box = (EditText) view(a, "notify_edit_send_content");
        // What the user typed is what gets mailed; the text is not composed again.
        box.setText(content(a) + "请提前到达机场");
        click(a, "notify_send_layout_mail");
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals("mailto:", mail.getData().toString());
        assertEquals(box.getText().toString(), mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
