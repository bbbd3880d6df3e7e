/*
 * Shared steps for the order tests: start the flight module for a new user, book orders through
 * the app's own network layer, and find views and started screens. book builds the BookTicket
 * request body with fastjson, sends it with NetworkManager.request and blocks until the callback
 * records an order id or an error. The view helpers find ids by resource name, and started waits
 * for the next screen and consumes its intent.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517Init;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.Na517Resource;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.ServerRule;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the order tests: start the flight module for a new user and book orders for them. */
final class OrdersFixture {

    private OrdersFixture() {
    }

    /** Starts the flight module the way the host app does after a login, for a user of its own. */
    static String startFlightModule() {
        // The first 8 hex characters of a random UUID give each call a new user, so orders booked
        // earlier never appear in that user's lists.
        String user = "orders" + UUID.randomUUID().toString().substring(0, 8);
        // init must report success; otherwise every later request would fail less clearly.
        assertTrue(Na517Init.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), 3,
                "YOUR_PID", user, null));
        return user;
    }

    /** Books an order through the app's network layer (BookTicket); returns its order id. */
    static String book(String seat, String... passengers) {
        // An ordered JSONObject keeps keys in insertion order in the request body.
        JSONObject voyage = new JSONObject(true);
        voyage.put("FlightNo", "CA1831");
        voyage.put("OrgCity", "PEK");
        voyage.put("DstCity", "SHA");
        voyage.put("TakeOffTime", "2030-06-01 08:30");
        voyage.put("ArrTime", "2030-06-01 10:45");
        voyage.put("OrgJetquay", "T3");
        voyage.put("DstJetquay", "T2");
        voyage.put("SeatClass", seat);
        voyage.put("SeatMsg", "经济舱");
        voyage.put("Discount", 100);
        JSONArray list = new JSONArray();
        for (int i = 0; i < passengers.length; i++) {
            JSONObject p = new JSONObject(true);
            p.put("Name", passengers[i]);
            p.put("IdType", 1);
            // Appending 1000 + i gives each passenger in one booking a distinct number: the first
            // ends in 1000, the second in 1001.
            p.put("IdNo", "11010119800101" + (1000 + i));
            p.put("PType", "0");
            list.add(p);
        }
        JSONObject pnr = new JSONObject(true);
        pnr.put("Voyage", new JSONArray(java.util.Collections.<Object>singletonList(voyage)));
        pnr.put("PassagerList", list);
        pnr.put("AduOil", 50);
        pnr.put("AduAirBuid", 50);
        pnr.put("AduTicketPrice", 1000);
        JSONObject contact = new JSONObject(true);
        contact.put("Name", "张三");
        contact.put("Tel", "13800138000");
        JSONObject d = new JSONObject(true);
        // 1100 per passenger, the fare plus the 50 oil and 50 airport fees; one passenger gives
        // the 1100 the pay screens show.
        d.put("TotalPrice", 1100 * passengers.length);
        d.put("Contact", contact);
        d.put("PnrInfos", pnr);
        // Filled from the callback thread and polled below; whichever callback fires adds exactly
        // one entry.
        final List<String> ids = new ArrayList<String>();
        NetworkManager.request(RuntimeEnvironment.getApplication(), d.toJSONString(), "BookTicket",
                new NetCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(NAError error) {
                        // An error is recorded as text so the wait ends and the assertion below
                        // shows the code and message instead of timing out.
                        ids.add("error " + error.code + " " + error.message);
                    }

                    @Override
                    public void onSuccess(String result) {
                        ids.add(JSONObject.parseObject(result).getJSONObject("OrderBase").getString("OrderId"));
                    }
                });
        assertTrue(ServerRule.waitFor(() -> !ids.isEmpty()));
        // Only ids starting with "FO" count as booked; an error entry fails here with its own text
        // as the message.
        assertTrue(ids.get(0), ids.get(0).startsWith("FO"));
        return ids.get(0);
    }

    static View view(Activity a, String id) {
        // Resolves the id by name, so tests refer to views by their layout names.
        return a.findViewById(Na517Resource.getIdByName(a, "id", id));
    }

    static String text(Activity a, String id) {
        return String.valueOf(((android.widget.TextView) view(a, id)).getText());
    }

    /** Waits for the activity to start another screen and returns that intent. */
    static Intent started(final Activity a) {
        // peek waits without consuming, then get removes the intent so the next call sees the
        // following screen.
        assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        return shadowOf(a).getNextStartedActivity();
    }
}
