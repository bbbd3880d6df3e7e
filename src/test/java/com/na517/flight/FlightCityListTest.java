/*
 * Exercises the city picker from the search form's side: every test first builds
 * FlightSearchActivity, clicks one of its city rows to get the picker intent, builds
 * FlightCityListActivity from that intent and taps list rows. The picker's result is handed back
 * to the form with receiveResult, so the form's fields and the saved history_city preferences can
 * be checked together. Cities are found by their cname in the adapter, not by fixed positions, so
 * a change in list order does not break the taps.
 */
package com.na517.flight;

import static com.na517.flight.FlightTestSupport.item;
import static com.na517.flight.FlightTestSupport.text;
import static com.na517.flight.FlightTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.na517.model.response.City;
import com.na517.util.adapter.CitySectionAdapter;
import com.na517.view.BladeView;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class FlightCityListTest {

    /**
     * One stub server shared by all tests; search results come from it asynchronously.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Rebuilt before every test, so each picker intent comes from a fresh form.
     */
    private FlightSearchActivity form;

    @Before
    public void setUp() {
        // initSdk has to run before the form is built.
        FlightTestSupport.initSdk();
        form = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();
    }

    /** Opens the picker with the intent the form's row sends. */
    private Intent open(String row) {
        view(form, row).performClick();
        // Pops the intent the click just queued, which carries the picker type for that row.
        return shadowOf(form).getNextStartedActivity();
    }

    /**
     * Linear scan by cname; a missing city fails the test with its name instead of returning -1.
     */
    private static int position(ListView list, String name) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((City) adapter.getItem(i)).cname)) {
                return i;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    private static void tap(ListView list, int position) {
        // No row view and an id equal to the position, which is enough for the list's item-click
        // listener.
        list.performItemClick(null, position, position);
    }

    /** Departure then arrival from the grouped list: both go back and fill the form and the history. */
    @Test
    public void departureThenArrivalFillTheForm() {
        Intent pick = open("search_go_city");
        FlightCityListActivity a = Robolectric.buildActivity(FlightCityListActivity.class, pick).setup().get();
        ListView list = (ListView) view(a, "citys_list");
        CitySectionAdapter adapter = (CitySectionAdapter) list.getAdapter();
        assertTrue(Arrays.asList(adapter.getSections()).containsAll(Arrays.asList("热门", "G", "X")));

        // The first tap fills the departure and keeps the picker open with a toast asking for the
        // arrival; the second tap finishes it.
        tap(list, position(list, "广州"));
        assertEquals("请您选择到达城市", ShadowToast.getTextOfLatestToast());
        assertEquals("广州", text(view(a, "flight_city_text_start")));
        assertFalse(a.isFinishing());
        tap(list, position(list, "厦门"));
        assertTrue(a.isFinishing());

        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Feeds the result back as if the picker had returned, with the original request intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("广州", item(form, "search_go_city"));
        assertEquals("厦门", item(form, "search_return_city"));
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("history_city", Context.MODE_PRIVATE);
        assertEquals("CAN", prefs.getString("goCode", null));
        assertEquals("XMN", prefs.getString("returnCode", null));
        // firstcity holds the latest choice (the arrival) and secondcity the one before it.
        assertEquals("厦门", prefs.getString("firstcity", null));
        assertEquals("广州", prefs.getString("secondcity", null));

        // the next picker shows them as 历史
        FlightCityListActivity again = Robolectric.buildActivity(FlightCityListActivity.class,
                open("search_go_city")).setup().get();
        ListView againList = (ListView) view(again, "citys_list");
        // The history section comes first, with the most recent city at position 0.
        assertEquals("历史", ((CitySectionAdapter) againList.getAdapter()).getSections()[0]);
        assertEquals("厦门", ((City) againList.getAdapter().getItem(0)).cname);
    }

    /** Search by pinyin; the tapped result is the arrival city. */
    @Test
    public void searchByPinyinReturnsTheCity() {
        Intent pick = open("search_return_city");
        FlightCityListActivity a = Robolectric.buildActivity(FlightCityListActivity.class, pick).setup().get();
        ((EditText) view(a, "search_edit")).setText("chengd");
        ListView results = (ListView) view(a, "search_list");
        // Search results load asynchronously, hence the wait.
        assertTrue(ServerRule.waitFor(() -> results.getAdapter().getCount() > 0));
        assertEquals("成都", ((City) results.getAdapter().getItem(0)).cname);
        tap(results, 0);

        // Only the arrival changes; the departure keeps the form's default 北京.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        assertEquals("成都", item(form, "search_return_city"));
        assertEquals("北京", item(form, "search_go_city"));
    }

    /** Arrival equal to the departure is refused and the picker stays open. */
    @Test
    public void arrivalEqualToDepartureIsRefused() {
        FlightCityListActivity a = Robolectric.buildActivity(FlightCityListActivity.class,
                open("search_return_city")).setup().get();
        ListView list = (ListView) view(a, "citys_list");
        // In the arrival picker, 北京 equals the form's departure, so the tap is refused.
        tap(list, position(list, "北京"));
        assertEquals("出发城市不能和到达城市一致", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
    }

    /** Touching a letter of the index moves the list to that letter's first city. */
    @Test
    public void letterIndexJumpsToItsSection() {
        FlightCityListActivity a = Robolectric.buildActivity(FlightCityListActivity.class,
                open("search_go_city")).setup().visible().get();
        BladeView blade = (BladeView) view(a, "citys_bladeview");
        ListView list = (ListView) view(a, "citys_list");
        blade.layout(0, 0, 30, 280); // 28 letters, 10 px each; "X" is the 26th
        long now = SystemClock.uptimeMillis();
        // y = 255 at 10 px per letter falls in slot 25 (zero-based), the 26th letter, X.
        blade.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 255, 0));
        // sectionIndexes maps each letter to the list position where its cities start.
        int expected = a.sectionIndexes.get("X");
        // Accepts either the first visible or the selected position, since the jump may land on
        // either one.
        assertTrue(ServerRule.waitFor(() -> list.getFirstVisiblePosition() == expected
                || list.getSelectedItemPosition() == expected));
        // The expected position must lie in the X section of the adapter.
        assertEquals("X", ((CitySectionAdapter) list.getAdapter()).getSections()[
                ((CitySectionAdapter) list.getAdapter()).getSectionForPosition(expected)]);
    }
}
