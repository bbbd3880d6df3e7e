/*
 * Drives the seat-selection screen against the stub server. Each test opens the flight list for a
 * route, clicks the row of one flight number and builds the seat activity from the intent the list
 * started. Fares load asynchronously, so every read of the adapter waits through
 * ServerRule.waitFor first. The tests then switch tabs and use the more-fares footer. They pick a
 * fare row and capture the order-creation intent with its extras. The last test builds the order
 * screen itself after the stub server has taken the chosen cabin's remaining seats.
 */
package com.na517.flight;

import static com.na517.flight.FlightTestSupport.text;
import static com.na517.flight.FlightTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.na517.Na517App;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.ServerRule;

/**
 * Robolectric keeps activities, views and the queue of started intents inside the JVM, so the
 * tests can click rows and read the intents a screen starts without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightSelectTest {

    /**
     * As a JUnit ClassRule the stub server is started once before the first test of the class and
     * stopped after the last, not around each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Runs before every test, so each screen opens with the host configuration and flight-module
     * initialisation that FlightTestSupport.initSdk sets.
     */
    @Before
    public void setUp() {
        FlightTestSupport.initSdk();
    }

    /** The seat screen the flight list opens for one of its rows. */
    private static FlightSelectActivity open(String flightNo) {
        // Day offset 7; the sold-out test passes the same 7 to FlightSearchTest.day when taking
        // seats, so the two values must stay in step.
        FlightListActivity list = FlightListTest.open("PEK", "SHA", 7);
        // The non-empty check matters: without it indexOf below could run on a list still waiting
        // for flights and return -1.
        assertTrue(ServerRule.waitFor(() -> FlightListTest.loaded(list) && !FlightListTest.flightNos(list).isEmpty()));
        // The row index is passed as both position and id to performItemClick; a flight number
        // missing from the list yields -1 here.
        int row = FlightListTest.flightNos(list).indexOf(flightNo);
        ((android.widget.ListView) view(list, "flight_list")).performItemClick(null, row, row);
        // getNextStartedActivity pops the intent queued by the row click, and that intent, with
        // its extras, is what builds the seat screen.
        Intent next = shadowOf(list).getNextStartedActivity();
        // setup runs the activity through create, start, resume and visible before it is returned,
        // so its views exist for the assertions.
        return Robolectric.buildActivity(FlightSelectActivity.class, next).setup().get();
    }

    /**
     * The count changes as the tabs and the footer swap the adapter's rows, which is why callers
     * poll it.
     */
    private static int seats(FlightSelectActivity a) {
        return a.seatAdapter.getCount();
    }

    /** 全部 shows the first fares, 查询更多 all economy fares, 高端 the first/business fares. */
    @Test
    public void seatTabsAndMoreFares() {
        FlightSelectActivity a = open("CA1501");
        // Three rows is the first page of fares for this flight in the stub data; the count is
        // polled because the fares arrive asynchronously.
        assertTrue(ServerRule.waitFor(() -> seats(a) == 3));
        assertEquals("北京-上海", text(view(a, "select_plane_process")));
        assertEquals("中国国际航空CA1501", text(view(a, "select_plane_company")));
        assertEquals(View.VISIBLE, a.footerItem.getVisibility());
        assertEquals("查询更多", text(a.footerText));

        // The footer fetches the remaining economy fares, taking the row count from 3 to 6.
        a.footerItem.performClick();
        assertTrue(ServerRule.waitFor(() -> seats(a) == 6));

        // The high-end tab replaces the rows with the two business and first fares.
        view(a, "select_high_data").performClick();
        assertTrue(ServerRule.waitFor(() -> seats(a) == 2));
        assertEquals("商务舱", ((FlightSeatResult) a.seatAdapter.getItem(0)).SeatMsg);
        // fareOpened clicks row 0 and returns the fare carried by the started intent, so it must
        // be the business fare the tab shows.
        assertEquals("商务舱", fareOpened(a, 0).SeatMsg);

        // No wait here: returning to the all tab shows the 6 rows already loaded at once.
        view(a, "select_all_data").performClick();
        assertEquals(6, seats(a));
        // after the switches any fare of the shown tab opens order creation with that fare
        assertEquals(((FlightSeatResult) a.seatAdapter.getItem(5)).SeatCode, fareOpened(a, 5).SeatCode);
    }

    /**
     * Peek is used inside the wait so the intent stays queued; only after it appears is it popped
     * and its param extra read.
     */
    private static FlightSeatResult fareOpened(FlightSelectActivity a, int row) {
        a.listView.performItemClick(null, row, row);
        assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        return (FlightSeatResult) shadowOf(a).getNextStartedActivity().getSerializableExtra("param");
    }

    /** A fare row asks for the insurance products and opens order creation with the fare. */
    @Test
    public void fareRowOpensOrderCreation() {
        FlightSelectActivity a = open("MU5102");
        assertTrue(ServerRule.waitFor(() -> seats(a) == 3));
        // The first row is the cheapest fare, and the later checks compare the intent extras
        // against its fields.
        FlightSeatResult cheapest = (FlightSeatResult) a.seatAdapter.getItem(0);

        a.listView.performItemClick(null, 0, 0);
        assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // The row click has filled the shared static insurance list with the three products the
        // stub serves.
        assertEquals(3, Na517App.insuranceList.size());
        FlightSeatResult fare = (FlightSeatResult) order.getSerializableExtra("param");
        assertEquals(cheapest.SeatCode, fare.SeatCode);
        OrderInfo info = (OrderInfo) order.getSerializableExtra("orderinfo");
        assertEquals("MU", info.airLineName);
        assertEquals(cheapest.SeatCode, info.seatCode);
        assertEquals(cheapest.AduTicketPrice, info.aduTicketPrice);
        // The rules extra carries the literal a from the stub data under this key.
        assertEquals("a", order.getStringExtra("ruels"));
        assertEquals("MU5102", ((FlightSeatParam) order.getSerializableExtra("mSeatParam")).flightNo);
        // The cast from a Serializable extra to a generic list cannot be checked at run time,
        // hence the suppression.
        @SuppressWarnings("unchecked")
        ArrayList<VoyageInfoParam> voyage = (ArrayList<VoyageInfoParam>) order.getSerializableExtra("voyageParam");
        // A one-way trip gives a single voyage leg whose seat class is the chosen fare's code.
        assertEquals(1, voyage.size());
        assertEquals(cheapest.SeatCode, voyage.get(0).seatClass);
        assertEquals("MU5102", voyage.get(0).flightNo);
    }

    /** The order screen checks the cabin (ValidCabin): a fare sold out meanwhile raises the no-seat alert. */
    @Test
    public void soldOutCabinRaisesNoSeatAlert() {
        FlightSelectActivity a = open("HU7605");
        assertTrue(ServerRule.waitFor(() -> seats(a) == 3));
        FlightSeatResult cheapest = (FlightSeatResult) a.seatAdapter.getItem(0);
        a.listView.performItemClick(null, 0, 0);
        assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent order = shadowOf(a).getNextStartedActivity();
        // another buyer takes the last seats of that fare
        assertTrue(stubserver.FlightQueryApi.takeSeats("HU7605", FlightSearchTest.day(7), cheapest.SeatCode,
                cheapest.ClassSeatNum));

        // The order screen is built from the captured intent only after the seats were taken, so
        // its cabin check sees none left.
        CreateOrderActivity create = Robolectric.buildActivity(CreateOrderActivity.class, order).setup().get();
        // Resolved by name through Na517Resource, the same lookup the helpers use for view ids.
        String noSeat = create.getString(com.na517.util.Na517Resource.getIdByName(create, "string",
                "create_order_error_no_seat"));
        // Polls until the latest alert shows exactly that message; an alert with other text keeps
        // the wait going until it gives up.
        assertTrue(ServerRule.waitFor(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null
                && noSeat.equals(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }
}
