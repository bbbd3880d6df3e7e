/*
 * Covers the hotel destination picker: downloading cities from the stub into CityDao's store on
 * first run, the expandable list grouped under a hot group and letters, the letter index, a city
 * tap and the search box. A city choice ends the activity with RESULT_OK and the city's id and
 * name in the result intent. Tests wait for the adapter before touching the list, because the list
 * is filled only after the cities are loaded.
 */
package com.solrivex.hotelactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.dao.CityDao;
import com.solrivex.definewidget.AssortView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class HotelDestinationActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @Test
    public void firstRunDownloadsCitiesThenAHotCityTapReturnsIt() {
        HotelDestinationActivity activity = Robolectric.buildActivity(HotelDestinationActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elist);
        assertTrue(ServerRule.waitFor(() -> list.getExpandableListAdapter() != null));
        // More than 30 stored cities shows that the download was written to the store and not only
        // shown.
        assertTrue(new CityDao(activity).queryAll().size() > 30);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0 is the hot group and the last group is Z, so the letter groups follow it in
        // order.
        assertEquals("热门", adapter.getGroup(0));
        assertEquals("Z", adapter.getGroup(adapter.getGroupCount() - 1));
        shadowOf(Looper.getMainLooper()).idle();

        // the letter index: "S" brings its group (上海, 深圳, 沈阳, 三亚, 苏州 ...) to the top
        AssortView assort = (AssortView) activity.findViewById(R.id.assort);
        int sIndex = 19; // 热门, A..R are 0..18
        // The strip's height is split into 28 equal bands, and y is the middle of band sIndex. For
        // example, a height of 560 gives 560 × 19.5 / 28 = 390.
        float y = assort.getHeight() * (sIndex + 0.5f) / 28;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap near the strip's left edge.
        assort.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        assort.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The first visible flat position is turned into a packed position, and its group must be
        // S.
        long top = list.getExpandableListPosition(list.getFirstVisiblePosition());
        assertEquals("S", adapter.getGroup(ExpandableListView.getPackedPositionGroup(top)));

        // Jumping back to the top lays out the hot group's rows, where 深圳 is expected.
        list.setSelectedGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        // cityRow searches only the rows currently laid out.
        cityRow(list, "深圳").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("0502", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertEquals("深圳", shadowOf(activity).getResultIntent().getStringExtra("name"));

        // later runs read the local store: the list is there at once
        HotelDestinationActivity again = Robolectric.buildActivity(HotelDestinationActivity.class).setup().get();
        assertNotNull(((ExpandableListView) again.findViewById(R.id.elist)).getExpandableListAdapter());
    }

    @Test
    public void searchBoxOffersMatchesOrSaysNoneFound() {
        HotelDestinationActivity activity = Robolectric.buildActivity(HotelDestinationActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elist);
        assertTrue(ServerRule.waitFor(() -> list.getExpandableListAdapter() != null));
        EditText search = (EditText) activity.findViewById(R.id.edit_search);
        View button = activity.findViewById(R.id.btn_search);

        // Any text shows the search button. A name with no match gives the toast and no dialog.
        search.setText("纽约");
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals("Sorry,没有找到相关城市", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The single match, 大连, is offered in a dialog; picking it returns id "1802" and finishes
        // the activity.
        search.setText("大");
        button.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getAdapter().getCount());
        assertEquals("大连", dialog.getListView().getAdapter().getItem(0));
        shadowOf(dialog).clickOnItem(0);
        assertEquals("1802", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    static View cityRow(ExpandableListView list, String name) {
        // Returns the first laid-out TextView row whose whole text equals the name, and throws
        // AssertionError when no such row is on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && name.contentEquals(((TextView) row).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
