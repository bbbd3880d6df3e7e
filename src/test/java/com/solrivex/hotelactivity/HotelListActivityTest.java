/*
 * Tests the paged hotel list against the stub server: the first page, the load-more footer,
 * pull-to-refresh and opening a hotel, plus the toasts for an empty and a refused search. The
 * static helpers search, hotels, row and contains are shared with the other hotel tests, which
 * call row to find a list row by its visible text. Loading is asynchronous, so every count is
 * polled through ServerRule.waitFor rather than read once.
 */
package com.solrivex.hotelactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.entity.HoteDetailsRequestBean;
import com.solrivex.entity.HoteListRequestBean;

import java.time.Duration;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class HotelListActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Builds the search intent for a two-night stay; the city name travels as a separate extra and
     * is shown as the screen title.
     */
    static Intent search(String cityId, String keyword) {
        HoteListRequestBean request = new HoteListRequestBean();
        request.setArrivalDate("2030-5-1");
        request.setDepartureDate("2030-05-03");
        request.setCityId(cityId);
        request.setQueryText(keyword);
        return new Intent().putExtra("data", request).putExtra("CityName", "北京");
    }

    /** Rows of hotels (the list also has its refresh header and load-more footer). */
    static int hotels(ListView list) {
        // Returns -1 while no adapter is set, so a wait for a count never passes early; otherwise
        // an adapter of 12 items means 10 hotel rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
    }

    @Test
    public void pagedListLoadsMoreRefreshesAndOpensAHotel() {
        HotelListActivity activity = Robolectric.buildActivity(HotelListActivity.class, search("0101", "")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.xlist_view);
        // The first page holds 10 hotels, the page size.
        assertTrue(ServerRule.waitFor(() -> hotels(list) == 10));
        assertEquals("北京", ((TextView) activity.findViewById(R.id.midtitle)).getText().toString());

        // load more: the footer row; Beijing has 12 hotels in the seed, 10 a page
        int last = list.getAdapter().getCount() - 1;
        // The footer is the adapter's last item, after the header and the hotel rows; getView
        // builds it directly so the test needs no scrolling.
        TextView footer = (TextView) list.getAdapter().getView(last, null, list);
        assertEquals("查看更多", footer.getText().toString());
        footer.performClick();
        // The second page adds the remaining two hotels: 10 + 2 = 12.
        assertTrue(ServerRule.waitFor(() -> hotels(list) == 12));

        // pull down at the top: page 1 again, replacing the rows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The drag only pulls the refresh header when the list sits at its top, so that is checked
        // first, after 100 ms of main-looper work has run.
        assertEquals(0, list.getFirstVisiblePosition());
        long t = SystemClock.uptimeMillis();
        // A downward drag of 340 pixels at a fixed x, with moves 10 ms apart and the up event 50
        // ms after the down.
        float[] ys = {60, 90, 110, 400};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, ys[3], 0));
        // A refresh reloads page 1 and replaces the rows, so the count falls from 12 back to 10
        // rather than growing.
        assertTrue(ServerRule.waitFor(() -> hotels(list) == 10));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Tapping a hotel row opens the details screen with that hotel's id and the search's
        // arrival date.
        row(list, "北京王府井假日酒店").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelDetailsActivity.class.getName(), details.getComponent().getClassName());
        HoteDetailsRequestBean request = (HoteDetailsRequestBean) details.getSerializableExtra("data");
        assertEquals("40010001", request.getHotelIds());
        assertEquals("2030-5-1", request.getArrivalDate());
    }

    @Test
    public void noMatchingHotelOrARefusedSearchIsToldInAToast() {
        HotelListActivity activity = Robolectric.buildActivity(HotelListActivity.class, search("0101", "外滩")).setup().get();
        // A keyword with no match leaves 0 rows, not -1, so the adapter is set but empty, and a
        // toast explains it.
        assertTrue(ServerRule.waitFor(() -> "暂无相关数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, hotels((ListView) activity.findViewById(R.id.xlist_view)));

        // The second launch has a departure earlier than the arrival; the expected toast says
        // departure must come after arrival.
        Intent backwards = search("0101", "");
        ((HoteListRequestBean) backwards.getSerializableExtra("data")).setDepartureDate("2030-4-30");
        Robolectric.buildActivity(HotelListActivity.class, backwards).setup();
        assertTrue(ServerRule.waitFor(() -> "离店日期须晚于入住日期".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The row (or its descendant's row) showing this text. */
    static View row(ListView list, String text) {
        // Looks only at the list's attached children, so the row must be laid out; throws
        // AssertionError instead of returning null when nothing matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (contains(child, text)) {
                return child;
            }
        }
        throw new AssertionError("no row " + text);
    }

    static boolean contains(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches
        // the plain string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Searches the whole subtree depth first, so text nested in a row's inner layouts is found
        // too.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (contains(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
