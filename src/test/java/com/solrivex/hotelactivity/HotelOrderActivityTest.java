/*
 * Checks the hotel order list and the cancel flow. A signed-in user's orders arrive split across
 * confirmed, finished and cancelled lists; one confirmed order is opened and cancelled, and both
 * screens and the stub server must reflect it. The list activity stays alive while the details
 * activity runs, so its lists can be checked after the cancel without reopening. A fresh list
 * activity afterwards confirms the server kept the change.
 */
package com.solrivex.hotelactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.HotelOrderBean;
import com.solrivex.pojo.UserInfo;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.ServerRule;
import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class HotelOrderActivityTest {
    @Before
    public void enableClicks() {
        // Runs before each test, ahead of building any activity.
        ButterKnifeClicks.enable();
    }

    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void logout() {
        // Clears the signed-in user so later tests start logged out; JUnit sets no fixed order
        // between the two @After methods.
        BaseApplication.setUserdata(null);
    }

    /**
     * Joins the adapter's order ids in adapter order, with a comma only between items, for example
     * "200000004,200000003"; every item must be a HotelOrderBean.
     */
    static String ids(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(sb.length() == 0 ? "" : ",").append(((HotelOrderBean) list.getAdapter().getItem(i)).getOrderId());
        }
        return sb.toString();
    }

    @Test
    public void ordersByStatusThenACancelledOrderMovesToTheCancelledTab() {
        UserInfo.Data user = new UserInfo.Data();
        user.phone = "13800000002";
        BaseApplication.setUserdata(user);
        // The controller is kept so this activity can be destroyed before a fresh one is opened.
        ActivityController<HotelOrderActivity> list = Robolectric.buildActivity(HotelOrderActivity.class).setup();
        final HotelOrderActivity orders = list.get();
        // Only the confirmed list is awaited; the finished and cancelled lists are read straight
        // after, so they must be filled by then.
        assertTrue(ServerRule.waitFor(() -> orders.xlist_ConfirmOrder.getAdapter().getCount() == 2));
        assertEquals("200000004,200000003", ids(orders.xlist_ConfirmOrder));
        assertEquals("200000001", ids(orders.xlist_FinishOrde));
        assertEquals("200000002", ids(orders.xlist_CancelOrde));
        shadowOf(Looper.getMainLooper()).idle();

        // The order at this hotel is found by its row text; its id travels as the OrderId extra.
        HotelListActivityTest.row(orders.xlist_ConfirmOrder, "北京王府井假日酒店").performClick();
        Intent open = shadowOf(orders).getNextStartedActivity();
        assertEquals(HotelOrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("200000003", open.getStringExtra("OrderId"));

        final HotelOrderDetailsActivity detail = Robolectric.buildActivity(HotelOrderDetailsActivity.class, open).setup().get();
        final TextView status = (TextView) detail.findViewById(R.id.tv_status);
        final TextView phone = (TextView) detail.findViewById(R.id.tv_hotel_phone);
        // Waits for both the status and the hotel phone, so the details are fully loaded before
        // the other fields are read.
        assertTrue(ServerRule.waitFor(() -> "已确认".contentEquals(status.getText()) && phone.getText().length() > 0));
        assertEquals("标准间(2间)", ((TextView) detail.findViewById(R.id.tv_roomtypename)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.lv_client_name)).getAdapter().getCount());
        assertEquals("东城区王府井大街88号", ((TextView) detail.findViewById(R.id.tv_address)).getText().toString());
        View cancel = detail.findViewById(R.id.btn_cancel_order);
        assertEquals(View.VISIBLE, cancel.getVisibility());

        // The outbox size is taken before the cancel so the wait below detects a new message, not
        // an older one.
        int sent = Users.SMS_OUTBOX.size();
        cancel.performClick();
        assertTrue(ServerRule.waitFor(() -> "取消".contentEquals(status.getText())));
        assertEquals(View.GONE, cancel.getVisibility());
        // In the still-open list activity the order has left the confirmed list and sits first in
        // the cancelled list.
        assertEquals("200000004", ids(orders.xlist_ConfirmOrder));
        assertEquals("200000003,200000002", ids(orders.xlist_CancelOrde));
        assertTrue(ServerRule.waitFor(() -> Users.SMS_OUTBOX.size() > sent));
        // The newest outbox entry is the user's phone, a colon, then the message text.
        assertEquals("13800000002: 尊敬的李娜，您的酒店订单已取消。", Users.SMS_OUTBOX.get(Users.SMS_OUTBOX.size() - 1));

        list.destroy();

        // the server keeps it cancelled
        ActivityController<HotelOrderActivity> reopened = Robolectric.buildActivity(HotelOrderActivity.class).setup();
        // Two cancelled orders in a new activity show the cancel was stored by the server, not
        // only in the first activity's memory.
        assertTrue(ServerRule.waitFor(() -> reopened.get().xlist_CancelOrde.getAdapter().getCount() == 2));
        reopened.destroy();
    }
}
