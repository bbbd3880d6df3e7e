/*
 * Tests the flight search form that the host app opens: how it takes its cities and date from
 * userParam or falls back to defaults, the swap button, the city and calendar rows, the refusal of
 * a same-city search, and the rewrite of a saved past date to today. day and city are shared
 * helpers, and FlightListTest also uses day to build its expected dates. Results from pickers are
 * fed back with receiveResult, and started screens are read from the shadow's queue.
 */
package com.na517.flight;

import static com.na517.flight.FlightTestSupport.item;
import static com.na517.flight.FlightTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.na517.model.Na517UserInfo;
import com.na517.model.param.FlightSearchParam;
import com.na517.model.response.City;
import com.na517.util.Na517Resource;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @Before
    public void setUp() {
        FlightTestSupport.initSdk();
    }

    /**
     * Formats today plus offset as yyyy-MM-dd in the default locale; offset 0 gives today and
     * negative values give past days.
     */
    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }

    /**
     * Builds a City the way a picker result carries it, with just the name and the code.
     */
    static City city(String name, String code) {
        City c = new City();
        c.cname = name;
        c.code = code;
        return c;
    }

    /** The form as the host opens it: cities and date from userParam; search opens the list. */
    @Test
    public void searchOpensFlightListWithTheFormValues() {
        Na517UserInfo user = new Na517UserInfo();
        // The host passes 北京市, which the form shows as 北京.
        user.orgCity = "北京市";
        user.dstCity = "广州";
        Calendar in3 = Calendar.getInstance();
        in3.add(Calendar.DATE, 3);
        // orgDate is the date in epoch milliseconds, written as a string.
        user.orgDate = String.valueOf(in3.getTimeInMillis());
        Activity a = Robolectric.buildActivity(FlightSearchActivity.class,
                new Intent().putExtra("userParam", user)).setup().get();

        assertEquals("北京", item(a, "search_go_city"));
        assertEquals("广州", item(a, "search_return_city"));
        // startsWith because the label can carry a suffix after the date, as 今天 does for today.
        assertTrue(item(a, "search_time_change_layou").startsWith(day(3)));

        view(a, "search_flight_btn").performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FlightListActivity.class.getName(), next.getComponent().getClassName());
        FlightSearchParam p = (FlightSearchParam) next.getSerializableExtra("param");
        // The list is queried with city codes resolved from the names: 北京 becomes PEK and 广州
        // becomes CAN.
        assertEquals("PEK", p.orgCity);
        assertEquals("CAN", p.dstCity);
        assertEquals(day(3), p.depDate);
        assertEquals("北京", next.getStringExtra("startCity"));
        assertEquals("广州", next.getStringExtra("endCity"));
    }

    /** Each row opens its own picker; swap exchanges the cities; a same-city search is refused. */
    @Test
    public void rowsOpenTheirPickersAndSameCityIsRefused() {
        Activity a = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();
        // no userParam: the saved cities or 北京/上海, today
        assertEquals("北京", item(a, "search_go_city"));
        assertEquals("上海", item(a, "search_return_city"));
        assertEquals(day(0) + " 今天", item(a, "search_time_change_layou"));

        // layout_three swaps the departure and arrival cities.
        view(a, "layout_three").performClick();
        assertEquals("上海", item(a, "search_go_city"));
        assertEquals("北京", item(a, "search_return_city"));

        view(a, "search_go_city").performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(FlightCityListActivity.class.getName(), pick.getComponent().getClassName());
        // The departure picker is opened with cityTypeNumber 1 and the arrival picker with 2.
        assertEquals(1, pick.getIntExtra("cityTypeNumber", 0));
        // the departure picker answers 北京: both sides are now the same city
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("city", city("北京", "PEK")));
        assertEquals("北京", item(a, "search_go_city"));
        view(a, "search_flight_btn").performClick();
        // The refused search starts no activity and shows a toast instead.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(Na517Resource.getIdByName(a, "string", "search_flight_equal_city")),
                ShadowToast.getTextOfLatestToast());

        view(a, "search_return_city").performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("cityTypeNumber", 0));
        // The date row opens the calendar.
        view(a, "search_time_change_layou").performClick();
        assertEquals(CalendarSelectActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A saved date in the past opens on today and is saved as today (the list's day bar reads it). */
    @Test
    public void pastSavedDateBecomesToday() {
        Context ctx = RuntimeEnvironment.getApplication();
        Calendar past = Calendar.getInstance();
        past.add(Calendar.DATE, -5);
        // A startDate five days in the past is saved before the form is built.
        ctx.getSharedPreferences("history_city", Context.MODE_PRIVATE).edit()
                .putLong("startDate", past.getTimeInMillis()).commit();
        Activity a = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();

        assertEquals(day(0) + " 今天", item(a, "search_time_change_layou"));
        long saved = ctx.getSharedPreferences("history_city", Context.MODE_PRIVATE).getLong("startDate", 0);
        // The form writes today back to startDate, which the list's day bar reads.
        assertEquals(day(0), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(saved));
    }
}
