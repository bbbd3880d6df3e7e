/*
 * Tests paying a booked order from the pay screen with Alipay, withholding with an account
 * password, and a bank page, and checks the order status the stub server records. openPay reaches
 * the pay screen through the order list and detail, and pay taps a payment row and the pay button,
 * then verifies that the tap sent CheckOrder. PayTask returns whatever result was last set with
 * setResult, so each test sets PAID before a payment meant to succeed, and an after-test step puts
 * UNPAID back. Order status is read from the server's copy, not from the screens.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.na517.model.ContactInfo;
import com.na517.model.Insurance;
import com.na517.model.Passenger;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.FlightAccountApi;
import stubserver.FlightEnvelope;
import stubserver.FlightOrderApi;
import stubserver.ServerRule;

import static com.na517.flight.OrdersFixture.book;
import static com.na517.flight.OrdersFixture.started;
import static com.na517.flight.OrdersFixture.text;
import static com.na517.flight.OrdersFixture.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayConfirmActivityTest {
    /**
     * The stub server is shared by the class; quiet runs after each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * The result PayTask hands back by default; with it the app reports result 0 and leaves the
     * order unpaid.
     */
    static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";
    /**
     * With this result the app reports result 1 and the server marks the order paid and ticketed.
     */
    static final String PAID = "resultStatus={9000};memo={};result={success=\"true\"}";

    @After
    public void billingAnswersUnpaidAgain() {
        // PayTask's result is static, so it is reset to keep a PAID set by one test out of the
        // next.
        PayTask.setResult(UNPAID);
    }

    private static int status(String orderId) {
        // Reads OrderBase.OrderStatus from the server's map; the cast to Number accepts whichever
        // numeric type the map holds.
        return ((Number) ((Map<?, ?>) FlightOrderApi.order(orderId).get("OrderBase")).get("OrderStatus")).intValue();
    }

    /** The order's pay screen, reached from the order list and the order's detail. */
    static PayConfirmActivity openPay() {
        OrderDetailActivity detail = OrderDetailActivityTest.openFromList(false);
        view(detail, "order_detail_pay_sure").performClick();
        // The pay screen is built from the intent the detail's pay button started.
        return Robolectric.buildActivity(PayConfirmActivity.class, started(detail)).setup().get();
    }

    static Intent pay(PayConfirmActivity a, String payRow) {
        view(a, payRow).performClick();
        // Recording the envelope count first limits the CheckOrder check to calls made by this
        // tap.
        int checks = FlightEnvelope.calls().size();
        view(a, "view_pay_btn").performClick();
        Intent next = started(a);
        assertTrue(FlightEnvelope.calls().subList(checks, FlightEnvelope.calls().size()).contains("CheckOrder"));
        return next;
    }

    @Test
    public void alipayAnswersUnpaidUnlessTheTestPays() {
        OrdersFixture.startFlightModule();
        String id = book("Y", "周八");
        PayConfirmActivity a = openPay();

        // PayTask still answers UNPAID here, so the app goes to the failed result screen.
        Intent failed = pay(a, "pay_zhi_layout");
        assertEquals(PayResultActivity.class.getName(), failed.getComponent().getClassName());
        assertEquals(0, failed.getIntExtra("result", -1));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, failed).setup().get();
        assertEquals("重新支付", text(result, "pay_resure"));
        view(result, "pay_resure").performClick();
        assertEquals(OrderListActivity.class.getName(), started(result).getComponent().getClassName());
        // A failed payment leaves the server status unchanged at 1.
        assertEquals(1, status(id));

        PayTask.setResult(PAID);
        // A new pay screen is opened so the payment runs with PAID set.
        a = openPay();
        Intent paid = pay(a, "pay_zhi_layout");
        assertEquals(1, paid.getIntExtra("result", -1));
        assertEquals(id, paid.getStringExtra("payOrder"));
        // Alipay told the server (notify_url): the order is paid there too, and ticketed.
        assertEquals(3, status(id));
        result = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
        assertEquals(id, text(result, "pay_order_num"));
        // 1100 for the single passenger booked above.
        assertEquals("￥1100", text(result, "pay_price"));
        assertEquals("完成", text(result, "pay_resure"));
    }

    @Test
    public void withholdingPaysWithTheAccountsPassword() {
        String user = OrdersFixture.startFlightModule();
        String id = book("Y", "冯一");
        // Registers a withholding account for this user with its password, which the sign screen
        // checks below.
        FlightAccountApi.putAgent(user, 4, "pay@example.com", "246810", true);
        Intent sign = pay(openPay(), "pay_zhi_dk_layout");
        assertEquals(AlipySignActivity.class.getName(), sign.getComponent().getClassName());
        // The sign screen is started with the account registered for this user.
        assertEquals("pay@example.com", sign.getStringExtra("AgentAccount"));

        final AlipySignActivity a = Robolectric.buildActivity(AlipySignActivity.class, sign).setup().get();
        ((EditText) view(a, "pay_sign_pwd_input")).setText("135790");
        view(a, "alipy_pay_btn").performClick();
        // A wrong password shows an error toast and leaves the order unpaid.
        assertTrue(ServerRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("错误")));
        assertEquals(1, status(id));

        ((EditText) view(a, "pay_sign_pwd_input")).setText("246810");
        view(a, "alipy_pay_btn").performClick();
        assertEquals(DkPayResultActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals(3, status(id));
    }

    @Test
    public void anInsuredMailedOrderCostsWhatTheOrderScreenShowsAndAlipayPaysIt() {
        // Uses the signed-in login setup since the order is created on the booking screen instead
        // of booked through OrdersFixture.
        OrderTestSupport.login("pay_insured_mailed");
        ActivityController<CreateOrderActivity> c = Robolectric.buildActivity(CreateOrderActivity.class,
                OrderTestSupport.createOrderIntent("张伟", OrderTestSupport.ID_ZHANG, "13800138001")).setup();
        CreateOrderActivity order = c.get();
        // Two passengers, each with the accident insurance (buyer price 20), as the passenger list hands them back.
        ArrayList<Passenger> chosen = new ArrayList<Passenger>();
        for (String[] p : new String[][]{{"张伟", OrderTestSupport.ID_ZHANG}, {"李娜", OrderTestSupport.ID_LI}}) {
            Passenger passenger = new Passenger();
            passenger.name = p[0];
            passenger.idType = 1;
            passenger.idNumber = p[1];
            passenger.pType = "0";
            passenger.Insurance = JSON.parseObject("{\"KeyID\":\"1\",\"BuyerPrice\":20,\"RealPrice\":30}", Insurance.class);
            chosen.add(passenger);
        }
        // newIntent delivers the chosen passengers as the passenger list would, replacing the
        // single passenger from the start intent.
        c.newIntent(new Intent(order, CreateOrderActivity.class).putExtra("EntrTye", 0).putExtra("passengerLists", chosen));
        // The itinerary is mailed by EMS (22) to an address the address book hands back.
        AddressTest.tap(view(order, "create_order_switch"));
        // Before the online mail settings arrive, the first tap only loads the default mail types.
        for (int i = 0; i < 2 && shadowOf(order).peekNextStartedActivity() == null; i++) {
            // At most two taps: the loop stops as soon as a screen has been started.
            view(order, "create_order_layout_reimburse_method").performClick();
        }
        Intent mailTypes = started(order);
        SelectMailTypeActivity mail = Robolectric.buildActivity(SelectMailTypeActivity.class, mailTypes).setup().get();
        ((ListView) view(mail, "mail_list")).performItemClick(null, 2, 2);
        // receiveResult passes the mail screen's result back to the order screen as if it had
        // finished.
        shadowOf(order).receiveResult(mailTypes, Activity.RESULT_OK, shadowOf(mail).getResultIntent());
        view(order, "create_order_send_address").performClick();
        ContactInfo address = JSON.parseObject("{\"name\":\"张伟\",\"phone\":\"13800138001\",\"city\":\"北京 北京市 朝阳区 \","
                + "\"street\":\"建国路88号\",\"zipcode\":\"100022\"}", ContactInfo.class);
        // The address screen's result carries only the address extra the order screen reads.
        shadowOf(order).receiveResult(started(order), Activity.RESULT_OK, new Intent().putExtra("address", address));
        // 2 x 1266 for the tickets, 22 + 1 per passenger for the mail and 2 x 20 for the insurance.
        assertEquals("订单总价：￥2596", text(order, "create_order_text_sum_prices"));

        view(order, "create_order_btn_submit").performClick();
        PayConfirmActivity a = Robolectric.buildActivity(PayConfirmActivity.class, started(order)).setup().get();
        // The pay screen must show the same total the order screen showed.
        assertEquals("￥2596", text(a, "view_pay_price"));
        PayTask.setResult(PAID);
        assertEquals(1, pay(a, "pay_zhi_layout").getIntExtra("result", -1));
        // The order paid is the one created on the booking screen, read from the pay screen's own
        // data.
        assertEquals(3, status(a.orderInfoData.orderBase.id));
    }

    @Test
    public void bankPayShowsThePageTheServerSends() {
        OrdersFixture.startFlightModule();
        String id = book("Y", "吴九");
        Intent wap = pay(openPay(), "pay_yin_layout");
        assertEquals(PayWapActivity.class.getName(), wap.getComponent().getClassName());
        PayWapActivity page = Robolectric.buildActivity(PayWapActivity.class, wap).setup().get();
        WebView web = (WebView) view(page, "pay_web_wap");
        // The server's page is loaded as data into the WebView; it must mention the order and its
        // 1100 price.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains(id));
        assertTrue(html.contains("￥1100"));
    }

    @Test
    public void checkOrderRefusesAnOrderPaidMeanwhile() {
        OrdersFixture.startFlightModule();
        String id = book("Y", "郑十");
        final PayConfirmActivity a = openPay();
        // The order is marked paid on the server after the pay screen opened, so only the
        // CheckOrder request can notice it.
        FlightOrderApi.setOrderStatus(id, 2);
        view(a, "pay_zhi_layout").performClick();
        view(a, "view_pay_btn").performClick();
        assertTrue(ServerRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("订单已支付")));
        // The refused check must not lead to any payment or result screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
