/*
 * Drives the order form through Robolectric against the stub server in the class-level ServerRule,
 * checking in turn the submit-time validation, editing and removing passenger rows, a successful
 * booking, a changed fare, a seat sold while the form is open, and a repeated submission. Each
 * test logs in under its own name, builds CreateOrderActivity from createOrderIntent, taps views
 * by resource name and then reads the alert text or the next started intent. Server replies arrive
 * asynchronously, so those steps poll with ServerRule.waitFor. Orders are read back from
 * FlightOrderApi to check what reached the stub.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.Intent;

import com.na517.model.Passenger;
import com.na517.model.response.OrderInfoData;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.FlightOrderApi;
import stubserver.ServerRule;

import static com.na517.flight.FlightTestSupport.text;
import static com.na517.flight.FlightTestSupport.view;
import static com.na517.flight.OrderTestSupport.ID_ZHANG;
import static com.na517.flight.OrderTestSupport.alertMessage;
import static com.na517.flight.OrderTestSupport.click;
import static com.na517.flight.OrderTestSupport.clickAlert;
import static com.na517.flight.OrderTestSupport.createOrderIntent;
import static com.na517.flight.OrderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateOrderActivityTest {
    /**
     * Started once for the class and shared by every test, so each test logs in under a different
     * name.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        // Runs after every test, including failed ones.
        ServerRule.quiet();
    }

    /**
     * Polls until an intent for target has been started and returns the last such intent seen, or
     * null if none turned up. Every poll drains the whole started-activity queue, so intents for
     * other screens are discarded and later getNextStartedActivity calls will not see them.
     */
    private static Intent waitForStart(CreateOrderActivity a, Class<?> target) {
        // A one-element array, because the lambda cannot assign a local variable.
        final Intent[] found = new Intent[1];
        ServerRule.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                // Implicit intents have no component and are skipped rather than dereferenced.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void submitChecksPassengersContactAndPhone() {
        OrderTestSupport.login("order_form");
        ActivityController<CreateOrderActivity> c =
                Robolectric.buildActivity(CreateOrderActivity.class, createOrderIntent("", "", "")).setup();
        CreateOrderActivity a = c.get();

        click(a, "create_order_btn_submit");
        // Passengers are checked first, before the contact name and phone.
        assertEquals("请添加乘机人", alertMessage());

        // The passenger chooser returns to this screen with EntrTye 0.
        Passenger p = new Passenger();
        p.name = "张伟";
        p.idType = 1;
        p.idNumber = ID_ZHANG;
        p.pType = "0";
        ArrayList<Passenger> chosen = new ArrayList<Passenger>();
        chosen.add(p);
        // EntrTye 0 marks a return from the chooser; onNewIntent takes the chosen list as the
        // form's passengers.
        c.newIntent(new Intent(a, CreateOrderActivity.class).putExtra("EntrTye", 0).putExtra("passengerLists", chosen));
        assertEquals(1, a.passengers.size());
        assertEquals("张伟", text(view(a, "create_order_pass_name")));
        // One adult at settle 1216 + tax 50.
        assertEquals("订单总价：￥1266", text(view(a, "create_order_text_sum_prices")));

        // With a passenger present, the next check to fail is the contact name.
        type(a, "create_order_edit_name", "");
        click(a, "create_order_btn_submit");
        assertEquals("请输入联系人姓名", alertMessage());

        type(a, "create_order_edit_name", "张伟");
        // A five-digit number gets past the empty-name check and fails the phone-format check.
        type(a, "create_order_edit_tel", "12345");
        click(a, "create_order_btn_submit");
        assertEquals("请输入正确的手机号码", alertMessage());
    }

    @Test
    public void passengerRowsAreEditedRemovedAndCleared() {
        OrderTestSupport.login("order_rows");
        ActivityController<CreateOrderActivity> c = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("张伟", ID_ZHANG, "13800138001"));
        CreateOrderActivity a = c.setup().get();

        // Tapping the row edits the passenger; the editor comes back with EntrTye 1.
        a.passengerViews.get(0).performClick();
        // The click starts the editor synchronously, so the intent is already queued.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(1, edit.getIntExtra("EntrTye", -1));
        AddUpdatePassengerActivity editor = Robolectric.buildActivity(AddUpdatePassengerActivity.class,
                OrderTestSupport.delivered(edit)).setup().get();
        assertEquals(ID_ZHANG, text(view(editor, "addpass_edit_id_num")));
        type(editor, "addpass_edit_id_num", "440305197811223454");
        click(editor, "addpass_btn_save");
        // The editor's reply goes back as a new intent and replaces the edited row, so the count
        // stays at 1.
        c.newIntent(OrderTestSupport.delivered(shadowOf(editor).getNextStartedActivity()));
        assertEquals(1, a.passengers.size());
        assertEquals("440305197811223454", text(view(a, "create_order_pass_id_num")));

        click(a, "create_order_pass_img_del");
        // The positive button confirms the removal; with no passengers left, the total shows --
        // instead of a price.
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, a.passengers.size());
        assertEquals("订单总价：￥--", text(view(a, "create_order_text_sum_prices")));

        // Clear data also asks for confirmation; afterwards both contact fields are empty.
        click(a, "create_order_text_clear_data");
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals("", text(view(a, "create_order_edit_name")));
        assertEquals("", text(view(a, "create_order_edit_tel")));
    }

    @Test
    public void booksTheOrderAndOpensPayConfirm() {
        OrderTestSupport.login("order_book");
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("张伟", ID_ZHANG, "13800138001")).setup().get();
        assertEquals("张伟", text(view(a, "create_order_pass_name")));
        assertEquals("13800138001", text(view(a, "create_order_edit_tel")));

        click(a, "create_order_btn_submit");
        // Booking goes through the stub server, so this waits for the pay screen to be started.
        Intent pay = waitForStart(a, PayConfirmActivity.class);
        assertNotNull(pay);
        OrderInfoData data = (OrderInfoData) pay.getSerializableExtra("orderInfoResult");
        assertNotNull(pay.getSerializableExtra("param"));
        // Settle 1216 plus tax 50 gives 1266.
        assertEquals(1266.0, data.priceSum, 0.001);
        assertEquals("张伟", data.listPassengers.get(0).name);

        // The stored order shows that the contact phone and the flight number reached the server.
        Map<String, Object> order = FlightOrderApi.order(data.orderBase.id);
        assertNotNull(order);
        assertEquals("13800138001", ((Map<?, ?>) order.get("Contact")).get("Tel"));
        assertEquals("CA1501", ((Map<?, ?>) ((List<?>) order.get("Voyage")).get(0)).get("FlightNo"));
    }

    @Test
    public void aChangedFareIsShownBeforePaying() {
        OrderTestSupport.login("order_fare");
        // The seat list showed settle 1200; the fare is 1216 now.
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("李娜", OrderTestSupport.ID_LI, "13800138002", 1200)).setup().get();
        click(a, "create_order_btn_submit");
        assertTrue(ServerRule.waitFor(() -> alertMessage() != null));
        // The old total is 1200 + 50 = 1250 and the new one is 1216 + 50 = 1266, a rise of 16.0.
        assertEquals("您的订单价格存在变化(从1250元变化到1266元,变高16.0元)，请您确认是否继续预订？", alertMessage());
        clickAlert(AlertDialog.BUTTON_NEGATIVE); // book at the new fare
        OrderInfoData data = (OrderInfoData) waitForStart(a, PayConfirmActivity.class)
                .getSerializableExtra("orderInfoResult");
        assertEquals(1266.0, data.priceSum, 0.001);
    }

    @Test
    public void aSeatSoldWhileBookingSendsTheUserBackToTheSeatList() {
        OrderTestSupport.login("order_soldout");
        // The same day string goes into the intent and into takeSeats, so the seats are taken from
        // the flight being booked.
        String day = java.time.LocalDate.now().plusDays(9).toString();
        CreateOrderActivity a = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("张伟", ID_ZHANG, "13800138001", 1216, day)).setup().get();
        // The last seats go while the form is filled in.
        assertTrue(stubserver.FlightQueryApi.takeSeats("CA1501", day, "Y", 9));
        click(a, "create_order_btn_submit");
        assertTrue(ServerRule.waitFor(() -> "该舱位已售完，请重新选择航班".equals(alertMessage())));
        // Confirming the sold-out alert sends the user back to the seat list.
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(waitForStart(a, FlightSelectActivity.class));
    }

    @Test
    public void repeatedBookingAsksAndSendsAPaidOrderToTheOrderList() {
        OrderTestSupport.login("order_repeat");
        CreateOrderActivity first = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("张伟", ID_ZHANG, "13800138001")).setup().get();
        click(first, "create_order_btn_submit");
        OrderInfoData data = (OrderInfoData) waitForStart(first, PayConfirmActivity.class)
                .getSerializableExtra("orderInfoResult");
        // Changes the stored first order's status before the resubmission, and the already-paid
        // message below depends on it.
        FlightOrderApi.setOrderStatus(data.orderBase.id, 2);
        // Counted before resubmitting, so the last assertion can show that no second order was
        // created.
        int orders = FlightOrderApi.orders().size();

        // back from the pay screen, the same order is submitted again
        click(first, "create_order_btn_submit");
        // The duplicate prompt appears right away, before any server round trip.
        assertTrue(alertMessage().contains("重复"));
        clickAlert(AlertDialog.BUTTON_POSITIVE); // check whether the earlier order is paid
        assertTrue(ServerRule.waitFor(() -> "您之前提交的相同订单已经支付，请到订单列表查看".equals(alertMessage())));
        clickAlert(AlertDialog.BUTTON_POSITIVE);
        assertNotNull(waitForStart(first, OrderListActivity.class));
        // The same count proves that the repeat path only pointed to the order list and booked
        // nothing.
        assertEquals(orders, FlightOrderApi.orders().size());
    }
}
