/*
 * Checks the hotel date picker: the month headers, disabled past days, and how two taps set
 * check-in, check-out and the night count in BaseApplication. day() finds a day cell in a month
 * view by its text. It expects the month title as the view's first child and day cells from the
 * third child on.
 */
package com.solrivex.hotelactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChooseDateActivityTest {

    @Test
    public void checkInAndCheckOutGiveTheNightsInEitherTapOrder() {
        ChooseDateActivity activity = Robolectric.buildActivity(ChooseDateActivity.class).setup().get();
        ListView months = (ListView) activity.findViewById(R.id.pickerView);
        shadowOf(Looper.getMainLooper()).idle();
        // the second month shown is next month: every day of it can be booked
        ViewGroup next = (ViewGroup) months.getChildAt(1);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 1);
        // Calendar's month is 0-based, so 1 is added; the header reads year, 年, month and 月 with
        // no zero padding.
        assertEquals(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月", ((TextView) next.getChildAt(0)).getText().toString());

        // days before today cannot be chosen
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        ViewGroup current = (ViewGroup) months.getChildAt(0);
        assertTrue(day(current, today).isEnabled());
        // Day 1 is disabled exactly when today is later than the 1st, so the check also holds on
        // the first of a month.
        assertEquals(today > 1, !day(current, 1).isEnabled());

        day(next, 12).performClick();
        // The later day is tapped first, yet 9 becomes the start, 12 the finish and the stay is 3
        // nights, so the two taps are put in order.
        day(next, 9).performClick();
        // Stored dates have no zero padding: year, month and day joined by "-".
        String prefix = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-";
        assertEquals(prefix + "9", BaseApplication.getInstance().getStart_date());
        assertEquals(prefix + "12", BaseApplication.getInstance().getFinish_date());
        assertEquals(3, BaseApplication.getInstance().getTotal_day());

        // a third tap starts a new range
        day(next, 20).performClick();
        // A fresh range 20 to 21 gives 1 night and replaces the earlier start.
        day(next, 21).performClick();
        assertEquals(prefix + "20", BaseApplication.getInstance().getStart_date());
        assertEquals(1, BaseApplication.getInstance().getTotal_day());

        // righttitle confirms the choice and finishes the activity with RESULT_OK.
        activity.findViewById(R.id.righttitle).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    static View day(ViewGroup month, int day) {
        // Scans every cell of each week row and returns the first whose whole text equals the
        // number. It throws AssertionError when the day is not in the month view.
        for (int r = 2; r < month.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) month.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView cell = (TextView) row.getChildAt(i);
                if (String.valueOf(day).contentEquals(cell.getText())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no day " + day);
    }
}
