/*
 * Tests the hotel search form: its defaults, the city and date pickers, and the request it hands
 * to the hotel list. Picker results are delivered straight to the activity through
 * ShadowActivity.receiveResult; the date picker returns no data, so the new stay is written into
 * BaseApplication first. The final request is checked through its Gson JSON, so the serialized
 * field names are part of what is verified.
 */
package com.solrivex.hotelactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.HoteListRequestBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class HotelSearchActivityTest {
    @Before
    public void enableClicks() {
        // Runs before each test, ahead of building the activity.
        ButterKnifeClicks.enable();
    }


    @Test
    public void formDefaultsThenChosenCityAndDatesGoIntoTheSearch() {
        HotelSearchActivity activity = Robolectric.buildActivity(HotelSearchActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The expected defaults are tomorrow and the day after, zero-padded, which makes one
        // night.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        String tomorrow = f.format(c.getTime());
        c.add(Calendar.DATE, 1);
        String dayAfter = f.format(c.getTime());
        assertEquals("北京", text(activity, R.id.tv_city_name));
        assertEquals(tomorrow, text(activity, R.id.tv_arrival_date));
        assertEquals(dayAfter, text(activity, R.id.tv_departure_date));
        assertEquals("1晚", text(activity, R.id.tv_total_date));

        activity.findViewById(R.id.ll_get_city_name).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(HotelDestinationActivity.class.getName(), pick.getComponent().getClassName());
        // The destination picker returns the city as an id and a name; the name is shown and the
        // id goes into the request.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", "0201").putExtra("name", "上海"));
        assertEquals("上海", text(activity, R.id.tv_city_name));

        shadowOf(Looper.getMainLooper()).idle(); // the form ignores a second tap within the same moment
        activity.findViewById(R.id.ll_get_time).performClick();
        Intent dates = shadow.getNextStartedActivity();
        assertEquals(ChooseDateActivity.class.getName(), dates.getComponent().getClassName());
        // The values the date picker would leave in BaseApplication: three nights between the two
        // dates.
        BaseApplication.getInstance().setStart_date("2030-3-1");
        BaseApplication.getInstance().setFinish_date("2030-3-4");
        BaseApplication.getInstance().setTotal_day(3);
        shadow.receiveResult(dates, Activity.RESULT_OK, null);
        assertEquals("3晚", text(activity, R.id.tv_total_date));

        ((EditText) activity.findViewById(R.id.et_query_text)).setText(" 外滩 ");
        // Idling again lets time pass since the previous tap, for the same reason as above.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_query_hotel).performClick();
        Intent list = shadow.getNextStartedActivity();
        assertEquals(HotelListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("上海", list.getStringExtra("CityName"));
        HoteListRequestBean request = (HoteListRequestBean) list.getSerializableExtra("data");
        String json = new com.google.gson.Gson().toJson(request);
        // The query typed with surrounding spaces arrives trimmed, and arrival and departure come
        // from BaseApplication exactly as set, without zero padding.
        assertEquals(true, json.contains("\"CityId\":\"0201\"") && json.contains("\"QueryText\":\"外滩\"")
                && json.contains("\"ArrivalDate\":\"2030-3-1\"") && json.contains("\"DepartureDate\":\"2030-3-4\""));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
