/*
 * Drives the flight list screen under Robolectric against a stub server. open builds the screen
 * from a search parameter plus a saved start date. Each test then polls ServerRule.waitFor until
 * loaded reports the query finished and flightNos returns the adapter's flight numbers. The tests
 * click sort and filter controls, tap rows and inspect the next started activity's extras, move
 * the day bar, re-query after pause and resume, and check the no-data and error views. One
 * ServerRule serves every test in the class, and quiet runs after each test.
 */
package com.na517.flight;

import static com.na517.flight.FlightTestSupport.text;
import static com.na517.flight.FlightTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.na517.model.FlightListInfo;
import com.na517.model.Fliter;
import com.na517.model.param.FlightSearchParam;
import com.na517.model.param.FlightSeatParam;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FlightListTest {

    /**
     * A class rule, so one stub server answers every query sent by every test here; the assertions
     * rely on the flights it holds for the routes used.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        // JUnit runs @After methods whether the test passed or failed, so this also runs after a
        // failing test.
        ServerRule.quiet();
    }

    @Before
    public void setUp() {
        // Runs before every test body, so it is done before any activity is built by open or
        // directly.
        FlightTestSupport.initSdk();
    }

    /** The list screen opened by the search form for a route and a day ahead. */
    static FlightListActivity open(String org, String dst, int daysAhead) {
        FlightSearchParam p = new FlightSearchParam();
        p.orgCity = org;
        p.dstCity = dst;
        // Uses the same FlightSearchTest.day helper as the assertions, so the date string sent
        // matches the ones compared later.
        p.depDate = FlightSearchTest.day(daysAhead);
        p.arrDate = "";
        p.pageIndex = 1;
        // Asks for page 1 with up to 100 rows, so a day's flights come back in one answer and no
        // test has to page.
        p.pageSize = 100;
        p.sortType = 3;
        p.queryType = 1;
        p.flightWay = "单程";
        // the form saves the day it searches; the day bar reads it
        java.util.Calendar day = java.util.Calendar.getInstance();
        // Moves the calendar by the same daysAhead as depDate, so the stored start date and the
        // queried date name the same day.
        day.add(java.util.Calendar.DATE, daysAhead);
        // commit writes synchronously, so the value is stored before the activity below is built
        // and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("history_city", 0).edit()
                .putLong("startDate", day.getTimeInMillis()).commit();
        com.na517.model.Na517UserInfo user = new com.na517.model.Na517UserInfo(); // as the host passes it
        user.userName = "张三";
        user.userPhone = "13800138000";
        Intent i = new Intent().putExtra("param", p).putExtra("startCity", "北京").putExtra("endCity", "上海")
                .putExtra("userParam", user);
        // setup takes the activity through create, start and resume, so the query starts at once.
        // The answer arrives later, which is why every test waits before reading rows.
        return Robolectric.buildActivity(FlightListActivity.class, i).setup().get();
    }

    static List<String> flightNos(FlightListActivity a) {
        // The adapter may still be null before the first answer arrives.
        ListAdapter adapter = ((ListView) view(a, "flight_list")).getAdapter();
        List<String> out = new ArrayList<String>();
        // With a null adapter the loop never runs and an empty list is returned. The waitFor
        // conditions that require a non-empty list therefore keep polling rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((FlightListInfo) adapter.getItem(i)).searchResult.FlightNo);
        }
        return out;
    }

    static boolean loaded(FlightListActivity a) {
        // Both conditions must hold: the loading view is hidden and the next-day button accepts
        // clicks. Callers also require rows before reading them.
        return view(a, "view_loading").getVisibility() != View.VISIBLE && view(a, "flight_list_next_day_tv").isClickable();
    }

    /** Flights of the day, cheapest first; sorting by time; a row opens the seat screen of that flight. */
    @Test
    public void listsTheDaysFlightsSortsAndOpensSeats() {
        FlightListActivity a = open("PEK", "SHA", 7); // a week ahead: same weekday, FM9108 may fly
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
        List<String> byPrice = flightNos(a);
        // containsAll rather than equality, so further flights the server returns for that day do
        // not break the check.
        assertTrue(byPrice.containsAll(java.util.Arrays.asList("CA1501", "MU5102", "HO1252", "CZ6412", "HU7605", "CA1519")));
        assertEquals("CA1519", byPrice.get(byPrice.size() - 1)); // business only: dearest
        // The title count must match the number of rows in the adapter, for example "共(7)条" for
        // seven rows.
        assertEquals("共(" + byPrice.size() + ")条", text(view(a, "view_title_num")));

        // The click re-sorts the rows already loaded; the assertions read the new order straight
        // away, with no wait.
        view(a, "flight_time_sort_btn").performClick();
        List<String> byTime = flightNos(a);
        assertEquals("CA1501", byTime.get(0));
        assertEquals("CA1519", byTime.get(byTime.size() - 1));

        ((ListView) view(a, "flight_list")).performItemClick(null, 2, 2);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FlightSelectActivity.class.getName(), next.getComponent().getClassName());
        FlightSeatParam seat = (FlightSeatParam) next.getSerializableExtra("param");
        assertEquals(byTime.get(2), seat.flightNo);
        // The third row by time must belong to airline code HO, and its code reaches the seat
        // screen in airLine.
        assertEquals("HO", seat.airLine);
        // The departure day flows from the search parameter through the list to the seat screen
        // unchanged.
        assertEquals(FlightSearchTest.day(7), seat.depDate);
    }

    /** The filter panel's 确定 keeps direct flights only, and a row then opens the flight it shows. */
    @Test
    public void directOnlyFilterAndTheTappedRow() {
        FlightListActivity a = open("PEK", "SHA", 7);
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
        // Time order places CZ6412 directly after HO1252, which the row arithmetic further down
        // depends on.
        view(a, "flight_time_sort_btn").performClick();
        int all = flightNos(a).size();

        view(a, "flight_compr_sort_btn").performClick();
        ListView options = (ListView) view(a, "fliter_content_listview");
        int direct = -1;
        // The loop does not stop at the first match, so the last option whose value is "仅直达" is
        // the one clicked.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("仅直达".equals(((Fliter) options.getAdapter().getItem(i)).value)) {
                direct = i;
            }
        }
        options.performItemClick(null, direct, direct);
        view(a, "fliter_sure_btn").performClick();

        List<String> shown = flightNos(a);
        // Exactly one flight is removed, so among the time-sorted flights only CZ6412 has a stop.
        assertEquals(all - 1, shown.size());
        assertFalse(shown.contains("CZ6412")); // the one with a stop
        assertEquals("共(" + shown.size() + ")条", text(view(a, "view_title_num")));
        // After filtering, the row after HO1252 holds the flight that followed CZ6412. Tapping it
        // checks that the click maps to the filtered rows and not to the rows shown before
        // filtering.
        int row = shown.indexOf("HO1252") + 1; // the row that took CZ6412's place
        ((ListView) view(a, "flight_list")).performItemClick(null, row, row);
        FlightSeatParam seat = (FlightSeatParam) shadowOf(a).getNextStartedActivity().getSerializableExtra("param");
        assertEquals(shown.get(row), seat.flightNo);
    }

    /**
     * Opens a filter tab and clicks the first option whose value matches. If none matches, it
     * throws an AssertionError carrying the missing value, which fails the test.
     */
    private static void choose(FlightListActivity a, String tab, String value) {
        view(a, tab).performClick();
        ListView options = (ListView) view(a, "fliter_content_listview");
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (value.equals(((Fliter) options.getAdapter().getItem(i)).value)) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(value);
    }

    /** Take-off slots add up (上午 + 晚上); 头等/商务舱 keeps flights whose lowest fare is not economy. */
    @Test
    public void takeOffSlotsAndCabinFilter() {
        FlightListActivity a = open("PEK", "SHA", 7);
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
        view(a, "flight_compr_sort_btn").performClick();
        choose(a, "fliter_take_time_layout", "上午(06:00-11:59)");
        // A second slot in the same tab widens the selection rather than replacing it: morning
        // plus evening gives four flights.
        choose(a, "fliter_take_time_layout", "晚上(19:00-23:59)");
        view(a, "fliter_sure_btn").performClick();
        List<String> shown = flightNos(a);
        assertEquals(4, shown.size());
        assertTrue(shown.containsAll(java.util.Arrays.asList("CA1501", "MU5102", "HU7605", "CA1519")));

        // The cabin choice narrows the slot result further, so only one of the four flights
        // remains.
        choose(a, "fliter_space_layout", "头等/商务舱");
        view(a, "fliter_sure_btn").performClick();
        assertEquals(java.util.Arrays.asList("CA1519"), flightNos(a));

        // 返现 sorts the whole day's list, most cash back first
        view(a, "flight_back_sort_btn").performClick();
        ListAdapter adapter = ((ListView) view(a, "flight_list")).getAdapter();
        // Starting from Double.MAX_VALUE lets the first row pass; each later row must not exceed
        // the one before, so the order is non-increasing.
        double previous = Double.MAX_VALUE;
        for (int i = 0; i < adapter.getCount(); i++) {
            double back = ((FlightListInfo) adapter.getItem(i)).searchResult.MinClass.ReturnMoney;
            assertTrue(back <= previous);
            previous = back;
        }
        // More than one row shows that the sort worked on the full day and not on the single row
        // left by the filters.
        assertTrue(adapter.getCount() > 1);
    }

    /** Next and previous day query again and move the day bar. */
    @Test
    public void nextAndPreviousDay() {
        FlightListActivity a = open("PEK", "SHA", 2);
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
        // The day bar's text is kept so that, after going forward and back, the same text can be
        // expected.
        String day = text(view(a, "flight_list_current_day_tv"));

        view(a, "flight_list_next_day_tv").performClick();
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
        // The next-day button advances searchParam.depDate in place, from day 2 to day 3.
        assertEquals(FlightSearchTest.day(3), a.searchParam.depDate);
        ListAdapter adapter = ((ListView) view(a, "flight_list")).getAdapter();
        // The first row's own departure date proves that the rows come from the new query and not
        // from the earlier answer.
        assertEquals(FlightSearchTest.day(3), ((FlightListInfo) adapter.getItem(0)).searchResult.DepDate);

        view(a, "flight_list_pre_day_tv").performClick();
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
        assertEquals(day, text(view(a, "flight_list_current_day_tv")));
        assertEquals(FlightSearchTest.day(2), a.searchParam.depDate);
    }

    /** Coming back from a flight clears the list and queries again; the list may be dragged before the answer. */
    @Test
    public void comingBackQueriesAgain() {
        FlightListActivity a = open("PEK", "SHA", 2);
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
        // Calling the lifecycle methods directly stands for returning from another screen; per the
        // test's description, the list is then cleared and queried again.
        a.onPause();
        a.onResume();
        ListView list = (ListView) view(a, "flight_list");
        // Both events share the down time t, and the move is 50 ms later and 100 px higher.
        // Together they form a drag sent while the new query is still pending.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
    }

    /** A route with no flights shows the no-data view; its button opens the calendar. */
    @Test
    public void noFlightsOffersAnotherDay() {
        // A route for which the stub server returns no flights, so the no-data layout appears
        // instead of rows.
        FlightListActivity a = open("PEK", "SYX", 2);
        assertTrue(ServerRule.waitFor(() -> view(a, "no_data_layout").getVisibility() == View.VISIBLE));
        assertTrue(flightNos(a).isEmpty());
        view(a, "no_data_btn").performClick();
        assertEquals(CalendarSelectActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A server error shows its message with a retry button; retry queries again. */
    @Test
    public void errorShowsRetry() {
        // An empty destination city makes the server answer with an error, and its message text is
        // shown in the error view.
        FlightListActivity a = open("PEK", "", 2);
        assertTrue(ServerRule.waitFor(() -> view(a, "network_failed").getVisibility() == View.VISIBLE));
        assertEquals("请选择出发城市和到达城市", text(view(a, "error_net_tip")));

        // The retry reuses the activity's own searchParam object, so correcting it here changes
        // what the retry sends.
        a.searchParam.dstCity = "SHA";
        view(a, "net_error_btn_retry").performClick();
        assertTrue(ServerRule.waitFor(() -> loaded(a) && !flightNos(a).isEmpty()));
    }
}
