/*
 * Covers the delivery-address flow. Each activity is built by hand from the intent the previous
 * one started, and results are fed back with receiveResult. The tests add an address through
 * province, city and district pickers with field checks, and sync the address book through
 * SyncAddressService. They also attach a mail type and an address to a booked order, then read the
 * server's stored booking back to check what was sent.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.na517.model.Address;
import com.na517.model.ContactInfo;
import com.na517.model.Mail;
import com.na517.model.response.OrderInfoData;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.FlightOrderApi;
import stubserver.ServerRule;

import static com.na517.flight.FlightTestSupport.text;
import static com.na517.flight.FlightTestSupport.view;
import static com.na517.flight.OrderTestSupport.ID_ZHANG;
import static com.na517.flight.OrderTestSupport.click;
import static com.na517.flight.OrderTestSupport.createOrderIntent;
import static com.na517.flight.OrderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Drains the started-activity queue up to the first intent for target; intents for other
     * classes are consumed and lost, and null means none matched.
     */
    private static Intent next(Activity a, Class<?> target) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Finds the row by its Address name rather than its position because the same list is refilled
     * at each level; i serves as both position and id, and the row view passed is null.
     */
    private static void pick(SelectAddressActivity a, String name) {
        ListView list = (ListView) view(a, "city_list");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Address) list.getAdapter().getItem(i)).name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Sends a down and an up at (1,1) with one timestamp, so the view gets real touch events
     * instead of a performClick call.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void anAddressIsPickedByProvinceCityAndDistrictAndSaved() {
        // Each test logs in a different user; the address store is read per user, as
        // getContactInfo("addr_sync") below shows, so addresses saved in one test do not show in
        // another.
        OrderTestSupport.login("addr_add");
        ShowAddressActivity show = Robolectric.buildActivity(ShowAddressActivity.class).setup().get();
        show.onRight();
        Intent addIntent = next(show, AddAddressActivity.class);
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, addIntent).setup().get();

        click(add, "add_city_layout");
        Intent selectIntent = next(add, SelectAddressActivity.class);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, selectIntent).setup().get();
        pick(select, "广东省");
        pick(select, "深圳市");
        ListView districts = (ListView) view(select, "city_list");
        // After two picks the list holds districts, with 福田区 first and the catch-all 其它区 last.
        assertEquals("福田区", ((Address) districts.getAdapter().getItem(0)).name);
        assertEquals("其它区", ((Address) districts.getAdapter().getItem(districts.getAdapter().getCount() - 1)).name);
        pick(select, "南山区");
        // Each part is followed by a space, the last one included; the saved city and the order's
        // delivery address keep that exact form.
        assertEquals("广东省 深圳市 南山区 ", shadowOf(select).getResultIntent().getStringExtra("area"));
        shadowOf(add).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        type(add, "add_address_name", "李娜");
        // Ten digits, rejected as a phone number.
        type(add, "add_address_phone", "1380013800");
        type(add, "add_address_street", "科技园路1号");
        click(add, "address_btn_save");
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        type(add, "add_address_phone", "13800138002");
        // The phone is valid now, but a three-character street is too short; the six-character
        // street below passes.
        type(add, "add_address_street", "科技园");
        click(add, "address_btn_save");
        assertEquals("街道名称必须超过4位", ShadowToast.getTextOfLatestToast());
        type(add, "add_address_street", "科技园路1号");
        click(add, "address_btn_save");
        ContactInfo saved = (ContactInfo) shadowOf(add).getResultIntent().getSerializableExtra("address");
        assertEquals("广东省 深圳市 南山区 ", saved.city);

        // The address list hands the new address on, and shows it from now on.
        shadowOf(show).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // ShowAddressActivity passes the new address straight back as its own result to whatever
        // screen opened it.
        assertEquals(saved, shadowOf(show).getResultIntent().getSerializableExtra("address"));
        // A freshly built list shows the address first, so it was stored and not just kept in the
        // old activity.
        ShowAddressActivity again = Robolectric.buildActivity(ShowAddressActivity.class).setup().get();
        ListView rows = (ListView) view(again, "show_address_list");
        assertEquals("李娜", ((ContactInfo) rows.getAdapter().getItem(0)).name);
    }

    @Test
    public void theAddressBookIsSyncedFromTheServer() {
        OrderTestSupport.login("addr_sync");
        ShowAddressActivity show = Robolectric.buildActivity(ShowAddressActivity.class).setup().get();
        assertEquals(View.VISIBLE, view(show, "address_tip").getVisibility());
        Intent sync;
        // Other services may have been started first; the loop skips them until the sync intent
        // comes up.
        do {
            sync = shadowOf(show).getNextStartedService();
        } while (!SyncAddressService.class.getName().equals(sync.getComponent().getClassName()));
        // Robolectric records started services without running them, so the sync is created and
        // started here; 0 is the flags and 1 the start id.
        Robolectric.buildService(SyncAddressService.class, sync).create().startCommand(0, 1);
        // The sync is waited on until this user's stored contact list is non-empty.
        assertTrue(ServerRule.waitFor(() -> !com.na517.util.AddressUtils.getInstance(show).getContactInfo("addr_sync").isEmpty()));
        ShowAddressActivity again = Robolectric.buildActivity(ShowAddressActivity.class).setup().get();
        ContactInfo first = (ContactInfo) ((ListView) view(again, "show_address_list")).getAdapter().getItem(0);
        assertEquals("张伟", first.name);
        assertEquals("建国路88号", first.street);
    }

    @Test
    public void deliveryNeedsAMailTypeAndAnAddressAndIsBookedWithTheOrder() {
        OrderTestSupport.login("addr_order");
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("张伟", ID_ZHANG, "13800138001")).setup().get();
        // Toggled with a real touch pair; turning the switch on reveals the reimbursement section.
        tap(view(a, "create_order_switch"));
        assertEquals(View.VISIBLE, view(a, "create_order_layout_reimburse").getVisibility());

        click(a, "create_order_layout_reimburse_method");
        Intent mailIntent = next(a, SelectMailTypeActivity.class);
        SelectMailTypeActivity mail = Robolectric.buildActivity(SelectMailTypeActivity.class, mailIntent).setup().get();
        ListView types = (ListView) view(mail, "mail_list");
        assertEquals(3, types.getAdapter().getCount());
        // Position 2, the third of three types, carries mailIntegerType 4, the same DeliveryType
        // the server records later.
        types.performItemClick(null, 2, 2);
        Mail ems = (Mail) shadowOf(mail).getResultIntent().getSerializableExtra("mail");
        assertEquals(4, ems.mailIntegerType);
        shadowOf(a).receiveResult(mailIntent, Activity.RESULT_OK, shadowOf(mail).getResultIntent());
        assertEquals("中国邮政EMS(￥22)", text(view(a, "create_order_reimburse_text_method")));
        // 1266 for the ticket and 22 for the mail.
        assertEquals("订单总价：￥1289", text(view(a, "create_order_text_sum_prices")));

        click(a, "create_order_btn_submit");
        // With a mail type chosen, booking is refused until an address is set.
        assertEquals("配送地址不可为空", ShadowToast.getTextOfLatestToast());

        click(a, "create_order_send_address");
        Intent addressIntent = next(a, ShowAddressActivity.class);
        ContactInfo address = new ContactInfo();
        address.name = "张伟";
        address.phone = "13800138001";
        address.city = "北京 北京市 朝阳区 ";
        address.street = "建国路88号";
        address.zipcode = "100022";
        // The address arrives as ShowAddressActivity's result directly, without building that
        // screen.
        shadowOf(a).receiveResult(addressIntent, Activity.RESULT_OK, new Intent().putExtra("address", address));
        assertTrue(text(view(a, "address_content")).contains("建国路88号"));

        click(a, "create_order_btn_submit");
        // peek leaves the intent queued, so the getNextStartedActivity call below still finds it
        // once the booking answer has started PayConfirmActivity.
        assertTrue(ServerRule.waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            return i != null && PayConfirmActivity.class.getName().equals(i.getComponent().getClassName());
        }));
        OrderInfoData data = (OrderInfoData) shadowOf(a).getNextStartedActivity().getSerializableExtra("orderInfoResult");
        // Reads back the booking the server stored under the new order id and checks the delivery
        // block it received.
        Map<?, ?> delivery = (Map<?, ?>) FlightOrderApi.order(data.orderBase.id).get("DeliveryInfo");
        assertNotNull(delivery);
        assertEquals(4, ((Number) delivery.get("DeliveryType")).intValue());
        // The city string, trailing space included, is joined directly to the street.
        assertEquals("北京 北京市 朝阳区 建国路88号", delivery.get("Address"));
        assertEquals(23.0, ((Number) delivery.get("MailingFee")).doubleValue(), 0.001);

        // back on the form the delivery is switched off: the next booking carries none
        tap(view(a, "create_order_switch"));
        click(a, "create_order_btn_submit");
        assertTrue(ServerRule.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null));
        OrderInfoData plain = (OrderInfoData) shadowOf(a).getNextStartedActivity().getSerializableExtra("orderInfoResult");
        assertNull(FlightOrderApi.order(plain.orderBase.id).get("DeliveryInfo"));
    }
}
