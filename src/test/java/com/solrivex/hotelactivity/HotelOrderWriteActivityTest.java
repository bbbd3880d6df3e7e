/*
 * Tests the order form opened from a rate plan's book button. The price and the guest rows follow
 * the chosen room count, a valid order closes the form and sends an SMS, and a refused order keeps
 * the form open with the server's reason. Each test signs in a user with a phone and a real name
 * and sets a two-night stay before the activity is built; the user is cleared afterwards.
 * chooseRooms goes through the room count dialog the way a user would.
 */
package com.solrivex.hotelactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.entity.HotelOrderCreateRequestBean;
import com.solrivex.pojo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class HotelOrderWriteActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @Before
    public void login() {
        ButterKnifeClicks.enable();
        UserInfo.Data user = new UserInfo.Data();
        user.phone = "13800000001";
        user.real_name = "张伟";
        BaseApplication.setUserdata(user);
        BaseApplication.getInstance().setTotal_day(2);
    }

    @After
    public void logout() {
        BaseApplication.setUserdata(null);
    }

    /** The order form as the rate plan's book button opens it (2 nights). */
    static Intent plan(String roomId, String ratePlanId, double oneRoom) {
        // oneRoom is the price of one room for the whole stay, stored as the total price; the form
        // multiplies it by the room count.
        HotelOrderCreateRequestBean order = new HotelOrderCreateRequestBean();
        order.setArrivalDate("2030-6-1");
        order.setDepartureDate("2030-6-3");
        order.setHotelId("40010002");
        order.setRoomTypeId(roomId);
        order.setRatePlanId(ratePlanId);
        order.setTotalPrice(oneRoom);
        return new Intent().putExtra("data", order).putExtra("HotelName", "北京国贸商务酒店").putExtra("beddesc", "标准间 双床");
    }

    static void chooseRooms(HotelOrderWriteActivity activity, int rooms) {
        activity.findViewById(R.id.ll_get_room_num).performClick();
        // Dialog items are zero-based, so choosing n rooms clicks item n - 1; idling then rebuilds
        // the guest list.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(rooms - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoRoomsWithTheirGuestsAreOrderedAndTheUserGetsAnSms() {
        HotelOrderWriteActivity activity = Robolectric.buildActivity(HotelOrderWriteActivity.class, plan("0001", "211", 1376.0)).setup().get();
        // With one room the shown total equals the passed price.
        assertEquals("￥1376.0", text(activity, R.id.tv_total_price));
        assertEquals("13800000001", text(activity, R.id.tv_phone_num));
        assertEquals("共2晚", text(activity, R.id.tv_total_time_num));

        chooseRooms(activity, 2);
        assertEquals("2间", text(activity, R.id.tv_romm_num));
        // Two rooms double it: 1376 × 2 = 2752.
        assertEquals("￥2752.0", text(activity, R.id.tv_total_price));
        ListView guests = (ListView) activity.findViewById(R.id.lv_client_name);
        // One guest row per room; the first is prefilled with the signed-in user's real name and
        // the second is typed by the test.
        assertEquals(2, guests.getChildCount());
        assertEquals("张伟", ((EditText) guests.getChildAt(0).findViewById(R.id.et_text)).getText().toString());
        ((EditText) guests.getChildAt(1).findViewById(R.id.et_text)).setText("王强");

        // The outbox size before submitting, so the wait matches only a message sent for this
        // order.
        int sent = Users.SMS_OUTBOX.size();
        activity.findViewById(R.id.btn_submit_order).performClick();
        // Success shows as the form finishing, followed by a toast.
        assertTrue(ServerRule.waitFor(activity::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ServerRule.waitFor(() -> Users.SMS_OUTBOX.size() > sent));
        String sms = Users.SMS_OUTBOX.get(Users.SMS_OUTBOX.size() - 1);
        // The SMS starts with the phone and the greeting and includes the two-room total.
        assertTrue(sms, sms.startsWith("13800000001: 尊敬的张伟") && sms.contains("间总价￥2752.0"));
    }

    @Test
    public void aRefusedOrderShowsTheServersReason() {
        // the big-bed breakfast plan has one room left
        HotelOrderWriteActivity activity = Robolectric.buildActivity(HotelOrderWriteActivity.class, plan("0002", "222", 1556.0)).setup().get();
        chooseRooms(activity, 2);
        ListView guests = (ListView) activity.findViewById(R.id.lv_client_name);
        ((EditText) guests.getChildAt(1).findViewById(R.id.et_text)).setText("王强");
        activity.findViewById(R.id.btn_submit_order).performClick();
        // The server's refusal text is shown as a toast, and the form is not finishing.
        assertTrue(ServerRule.waitFor(() -> "房量不足，请减少房间数".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
