/*
 * Opens the date picker from FlightSearchActivity and rebuilds every calendar row through the
 * adapter to collect the day cells by month. It checks today's label and the holiday titles read
 * from the app database, then taps a day. Finally it checks the date returned and its display on
 * the search form. The steps must run in this order because the picker is built from the intent
 * the form started, and the form only updates once the picker's result is handed back.
 */
package com.na517.flight;

import static com.na517.flight.FlightTestSupport.item;
import static com.na517.flight.FlightTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.util.db.AppDbHelper;

import org.junit.Before;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CalendarSelectTest {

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

    /** The day cells of the calendar by month title ("2027年1月"), blanks left out, as the list shows them. */
    private static Map<String, List<TextView>> months(ListView list) {
        ListAdapter adapter = list.getAdapter();
        Map<String, List<TextView>> months = new LinkedHashMap<String, List<TextView>>();
        List<TextView> current = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView title = (TextView) row.findViewById(FlightTestSupport.id((Activity) list.getContext(), "calendar_title"));
            if (title.getVisibility() == View.VISIBLE) {
                current = new ArrayList<TextView>();
                months.put(title.getText().toString(), current);
            } else {
                collect(row, current);
            }
        }
        return months;
    }

    /**
     * A day cell is a visible TextView with a click listener and some text; empty padding cells
     * fail the text check, and any other view is searched through its children.
     */
    private static void collect(View v, List<TextView> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) {
            if (((TextView) v).getText().length() > 0) {
                out.add((TextView) v);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static TextView cell(List<TextView> cells, String text) {
        for (TextView c : cells) {
            if (text.equals(c.getText().toString())) {
                return c;
            }
        }
        throw new AssertionError("no day " + text);
    }

    /** Today, the holidays of na517.db ahead, and a tapped day going back to the search form. */
    @Test
    public void holidaysShowAndTheTappedDayFillsTheForm() {
        FlightSearchActivity form = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();
        view(form, "search_time_change_layou").performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        CalendarSelectActivity a = Robolectric.buildActivity(CalendarSelectActivity.class, pick).setup().get();
        Map<String, List<TextView>> months = months((ListView) view(a, "calendar_list"));
        assertEquals(8, months.size());
        List<TextView> cells = new ArrayList<TextView>();
        for (List<TextView> m : months.values()) {
            cells.addAll(m);
        }
        // Today's cell reads 今天 instead of its number; cell fails the test if no such cell exists.
        cell(cells, "今天");

        // holidays later than the day after tomorrow and within the 180 selectable days show their title
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 2);
        String from = f.format(c.getTime());
        c.add(Calendar.DATE, 150);
        String to = f.format(c.getTime());
        SQLiteDatabase db = new AppDbHelper(a).getReadableDatabase();
        Cursor holidays = db.rawQuery("select date, title from holidays where date > ? and date <= ?",
                new String[]{from, to});
        while (holidays.moveToNext()) {
            // A holiday cell shows the holiday's title in place of its day number, so every title
            // in range must be found among the cells.
            cell(cells, holidays.getString(1));
        }
        holidays.close();

        // the 20th of next month
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        next.set(Calendar.DAY_OF_MONTH, 20);
        // Blanks were left out and days start at 1, so index 19 is the 20th; Calendar.MONTH is
        // zero-based, hence the + 1 in the title key.
        TextView day20 = months.get(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月").get(19);
        day20.performClick();
        // Picking a day finishes the picker with year, the 1-based month and day in its result.
        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(next.get(Calendar.YEAR), result.getIntExtra("year", 0));
        assertEquals(next.get(Calendar.MONTH) + 1, result.getIntExtra("month", 0));
        assertEquals(20, result.getIntExtra("day", 0));

        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, result);
        // The form's date item starts with the picked date as yyyy-MM-dd.
        assertTrue(item(form, "search_time_change_layou").startsWith(f.format(next.getTime())));
    }
}
