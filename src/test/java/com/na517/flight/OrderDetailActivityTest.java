/*
 * Follows the order detail screen through the ways a user reaches it: the order list's unpaid or
 * paid tab, and a ticket notice that carries only an order id. Orders are booked on the stub
 * server through OrdersFixture. Payment goes through PayConfirmActivityTest with a pay result set
 * on PayTask. Refunds and status changes are made on the server directly before the screen is
 * reopened. A second @After sets the pay result back to unpaid after every test.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.na517.model.response.TicketMsg;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.FlightOrderApi;
import stubserver.FlightOrdersApi;
import stubserver.ServerRule;

import static com.na517.flight.OrdersFixture.book;
import static com.na517.flight.OrdersFixture.started;
import static com.na517.flight.OrdersFixture.text;
import static com.na517.flight.OrdersFixture.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void billingAnswersUnpaidAgain() {
        // The result is set through a static call, so without this reset a paid result would carry
        // into later tests.
        PayTask.setResult(PayConfirmActivityTest.UNPAID);
    }

    /** Opens the first order of the list's unpaid or paid tab the way the user does. */
    static OrderDetailActivity openFromList(boolean paidTab) {
        final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // Waits until either tab has rows or the empty-data view shows, so an empty list ends the
        // wait too.
        assertTrue(ServerRule.waitFor(() -> list.noPayAdapter.getCount() + list.payedAdapter.getCount() > 0
                || OrdersFixture.view(list, "no_more_data").isShown()));
        if (paidTab) {
            // The paid tab fills its own adapter, so its wait must follow the click.
            view(list, "order_list_text_pay").performClick();
            assertTrue(ServerRule.waitFor(() -> list.payedAdapter.getCount() > 0));
            list.views.completedList.performItemClick(null, 1, 0);
        } else {
            assertTrue(ServerRule.waitFor(() -> list.noPayAdapter.getCount() > 0));
            list.views.pendingList.performItemClick(null, 1, 0);
        }
        Intent intent = started(list);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheUnpaidOrderItsRulesAndGoesToPay() {
        OrdersFixture.startFlightModule();
        // Seat M with two passengers.
        String id = book("M", "李四", "王五");
        final OrderDetailActivity a = openFromList(false);

        assertEquals(id, text(a, "order_details_text_number"));
        assertEquals("新订单，等待支付", text(a, "order_details_text_status"));
        assertEquals(2, ((LinearLayout) view(a, "order_details_layout_passengers")).getChildCount());
        assertEquals(1, ((LinearLayout) view(a, "order_details_layout_voyage")).getChildCount());
        assertTrue(text(a, "order_details_text_takeoff_place").startsWith("北京 首都机场"));
        assertEquals("张三    13800138000", text(a, "order_details_text_name_tel"));
        // An unpaid order shows the pay button.
        assertTrue(view(a, "order_detail_pay_sure").isShown());

        // Seat M: refund fee 10% of the 1000 face price, change fee 5%, no endorsement.
        assertTrue(ServerRule.waitFor(() -> view(a, "back_meal_content_lay").isShown()));
        assertTrue(text(a, "back_meal_return_content_tv").contains("￥100"));
        assertTrue(text(a, "back_meal_change_condition_content_tv").contains("￥50"));
        assertFalse(view(a, "signed_lay").isShown());

        // Tapping the rules label collapses the rules frame and switches the label to its expand
        // text.
        view(a, "order_details_show_rules_tv").performClick();
        assertEquals(View.GONE, view(a, "back_meal_frame_lay").getVisibility());
        assertEquals("展开退改签规则", text(a, "order_details_show_rules_tv"));

        // The pay screen receives type 1 and the 1000 face price as extras.
        view(a, "order_detail_pay_sure").performClick();
        Intent pay = started(a);
        assertEquals(PayConfirmActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("type", 0));
        assertEquals(1000, pay.getIntExtra("facePrice", 0));
    }

    @Test
    public void aPaidOrderIsTicketedOffersNotifyAndRefundAndShowsTheRefundOnceDone() {
        OrdersFixture.startFlightModule();
        String id = book("Y", "孙七");
        // PAID makes the payment succeed, and the paid order then appears ticketed.
        PayTask.setResult(PayConfirmActivityTest.PAID);
        PayConfirmActivityTest.pay(PayConfirmActivityTest.openPay(), "pay_zhi_layout");
        // The ticketing back office has ticketed the paid order.
        OrderDetailActivity a = openFromList(true);
        assertEquals(id, text(a, "order_details_text_number"));
        assertEquals("已经出票，交易结束", text(a, "order_details_text_status"));
        assertTrue(view(a, "order_detail_layout_btm_notify").isShown());
        assertFalse(view(a, "order_detail_pay_sure").isShown());
        view(a, "order_detail_layout_btm_notify").performClick();
        Intent notify = started(a);
        assertEquals(NotifyPassengerActivity.class.getName(), notify.getComponent().getClassName());
        assertEquals(2, notify.getIntExtra("mNotifyType", 0));
        NotifyPassengerActivity n = Robolectric.buildActivity(NotifyPassengerActivity.class, notify).setup().get();
        // Ticket numbers are 999- plus ten digits, and (?s) lets .* span line breaks in the
        // message.
        assertTrue(text(n, "notify_edit_send_content").matches("(?s).*票号999-\\d{10}.*"));
        assertTrue(view(a, "order_detail_layout_backmeal").isShown());
        view(a, "order_detail_layout_backmeal").performClick();
        assertEquals(ApplyBackMeal.class.getName(), started(a).getComponent().getClassName());

        // The service desk refunds it: seat Y keeps 5% of the 1000 face price.
        double back = FlightOrdersApi.refund(id);
        assertTrue(back > 0);
        assertEquals(-1, FlightOrdersApi.refund(id), 0);
        // Reopened from the list, so the screen loads the refunded state.
        a = openFromList(true);
        assertEquals("实退金额：", text(a, "order_details_text_price_show"));
        // The refund shows as a whole number followed by the 50 fee, 5% of 1000.
        assertTrue(text(a, "order_details_text_prices").startsWith("￥" + (int) back + "（手续费￥50）"));
        assertFalse(view(a, "order_detail_layout_backmeal").isShown());
    }

    @Test
    public void aTicketNoticeOpensTheOrderFetchedFromTheServer() {
        OrdersFixture.startFlightModule();
        String id = book("Y", "陈三");
        // Status 3 on the server is what the detail shows as ticketed.
        FlightOrderApi.setOrderStatus(id, 3);
        TicketMsg notice = new TicketMsg();
        notice.orderId = id;
        notice.notifyMsgType = 3;
        notice.orderStatus = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("notifyResult", notice);
        // The notice carries only an id, so the screen fetches the order, and the number is
        // polled.
        final OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        assertTrue(ServerRule.waitFor(() -> id.equals(text(a, "order_details_text_number"))));
        assertEquals("已经出票，交易结束", text(a, "order_details_text_status"));
        assertTrue(view(a, "order_detail_layout_btm_notify").isShown());

        // An order the server does not have for this user opens nothing.
        notice.orderId = "FO-unknown";
        intent.putExtra("notifyResult", notice);
        final OrderDetailActivity other = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // String.valueOf keeps the poll from throwing while no toast has been shown yet.
        assertTrue(ServerRule.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("失败")));
        // The failed fetch leaves the number field empty.
        assertEquals("", text(other, "order_details_text_number"));
    }
}
