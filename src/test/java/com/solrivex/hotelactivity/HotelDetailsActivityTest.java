/*
 * Drives the hotel details screen end to end against the stub server from ServerRule. It opens the
 * screen for one hotel, waits for the room list to load, then checks the header texts, the picture
 * gallery launch, the booking intent built from one rate plan, and the reload after new dates. The
 * hotel helper puts the same two-night stay into the BaseApplication singleton and into the
 * request bean passed as the data extra. All steps run on one activity, so their order matters: a
 * room must be expanded before its plan rows exist, and the date change comes last because it
 * replaces the rates.
 */
package com.solrivex.hotelactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.HoteDetailsRequestBean;
import com.solrivex.entity.HotelDetailsChildBean;
import com.solrivex.entity.HotelOrderCreateRequestBean;
import com.solrivex.vip.ImageDetailsActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class HotelDetailsActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Builds the launch intent; total_day of 2 must match the nights between arrival and
     * departure, because the booking check below expects a two-night price.
     */
    static Intent hotel(String id) {
        BaseApplication.getInstance().setStart_date("2030-5-1");
        BaseApplication.getInstance().setFinish_date("2030-5-3");
        BaseApplication.getInstance().setTotal_day(2);
        HoteDetailsRequestBean request = new HoteDetailsRequestBean();
        request.setArrivalDate("2030-5-1");
        request.setDepartureDate("2030-5-3");
        request.setHotelIds(id);
        return new Intent().putExtra("data", request);
    }

    @Test
    public void roomsAndRatePlansGalleryBookingAndDateChange() {
        HotelDetailsActivity activity = Robolectric.buildActivity(HotelDetailsActivity.class, hotel("40010002")).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandableListView);
        final ExpandableListAdapter rooms = list.getExpandableListAdapter();
        // The adapter fills asynchronously from the stub server, so the test polls until all three
        // room groups are present instead of asserting at once.
        assertTrue(ServerRule.waitFor(() -> rooms.getGroupCount() == 3));
        // Runs pending main-looper work so the header views hold the loaded hotel before their
        // texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京国贸商务酒店", ((TextView) activity.findViewById(R.id.tv_hotel_name)).getText().toString());
        assertEquals("朝阳区建国门外大街1号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        activity.findViewById(R.id.iv_hotel_pic).performClick();
        // Tapping the main picture opens the gallery with all three image URLs, starting at index
        // 0.
        Intent gallery = shadow.getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(3, gallery.getStringArrayListExtra("imageUrls").size());
        assertEquals(0, gallery.getIntExtra("position", -1));

        // open the first room, book its breakfast plan: 738 a night, 2 nights
        View room = HotelListActivityTest.row(list, "标准间");
        // The group is expanded through a click; idling afterwards lays out its child rows, which
        // row only finds among attached children.
        list.performItemClick(room, list.getPositionForView(room), 0);
        shadowOf(Looper.getMainLooper()).idle();
        View plan = HotelListActivityTest.row(list, "含双早");
        plan.findViewById(R.id.btn_book).performClick();
        Intent book = shadow.getNextStartedActivity();
        assertEquals(HotelOrderWriteActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("北京国贸商务酒店", book.getStringExtra("HotelName"));
        HotelOrderCreateRequestBean order = (HotelOrderCreateRequestBean) book.getSerializableExtra("data");
        assertEquals("40010002", order.getHotelId());
        assertEquals("0001", order.getRoomTypeId());
        assertEquals("212", order.getRatePlanId());
        // The total is nightly rate times nights: 738 × 2 = 1476.
        assertEquals(1476.0, order.getTotalPrice(), 0.001);
        assertEquals("2030-5-3", order.getDepartureDate());

        // another stay: the rates are reloaded for 3 nights
        activity.findViewById(R.id.ll_get_time).performClick();
        // The date picker returns no data, so the new departure and night count are set on
        // BaseApplication before the result is delivered, and the reload is expected to use them.
        Intent dates = shadow.getNextStartedActivity();
        assertEquals(ChooseDateActivity.class.getName(), dates.getComponent().getClassName());
        BaseApplication.getInstance().setFinish_date("2030-5-4");
        BaseApplication.getInstance().setTotal_day(3);
        shadow.receiveResult(dates, Activity.RESULT_OK, null);
        // Child (0,0) is the first plan of the first room; its reloaded total is 688 × 3 = 2064,
        // distinct from the 738-a-night plan booked above.
        assertTrue(ServerRule.waitFor(() -> ((HotelDetailsChildBean) rooms.getChild(0, 0)).getTotalRate() == 688.0 * 3));
        assertEquals("3晚", ((TextView) activity.findViewById(R.id.tv_total_date)).getText().toString());
    }
}
