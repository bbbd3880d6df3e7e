/*
 * Exercises the pay screen's ways of paying against the stub server and the billing stubs. An
 * order is placed straight on the server, the pay screen is opened with its number and amount, and
 * each way is tried in turn. The Alipay and UnionPay stubs answer unpaid or cancelled unless a
 * test says otherwise, so the order must stay unpaid ("1") after them. The balance pay marks it
 * paid ("3") and takes the amount from the balance only when the balance covers it.
 */
package com.solrivex.vip;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.personcenter.MyorderActivity;
import com.solrivex.personcenter.RestPayActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;
import stubserver.Users;
import stubserver.VipApi;

import static com.solrivex.vip.VipScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipPayActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void logout() {
        BaseApplication.setUserdata(null);
    }

    /**
     * Builds the pay screen as the order form would start it: the order number and the amount as a
     * double.
     */
    private static VipPayActivity payPage(String orderNo, double money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipPayActivity.class)
                .putExtra("order_no", orderNo).putExtra("money", money);
        return Robolectric.buildActivity(VipPayActivity.class, intent).setup().get();
    }

    /** The i-th pay way row of the container (dividers lie between the rows). */
    private static android.view.View payWay(ViewGroup ways, int i) {
        // Skips the dividers and counts down i on each row. For example, i = 1 passes the first
        // row and returns the second. It returns null when there are fewer rows than asked for.
        for (int k = 0; k < ways.getChildCount(); k++) {
            if (ways.getChildAt(k) instanceof com.solrivex.definewidget.CheckedItemView && i-- == 0) {
                return ways.getChildAt(k);
            }
        }
        return null;
    }

    /**
     * Reads the status the stub server holds for the order. It returns null if no order has that
     * number.
     */
    private static String payStatus(String orderNo) {
        for (VipApi.Order o : VipApi.current.orders) {
            if (o.orderNumber.equals(orderNo)) {
                return o.payStatus;
            }
        }
        return null;
    }

    @Test
    public void billingChannelsAnswerUnpaidAndTheBalancePaysWhenItCovers() throws Exception {
        // Balance 500 is enough for one person at goods 1's price of 300.
        Users.User u = VipScreens.signIn("2", 500);
        String orderNo = VipScreens.order(u, "1", 1);
        final VipPayActivity pay = payPage(orderNo, 300.0);
        assertEquals("￥300.00", ((TextView) pay.findViewById(R.id.vip_pay_money_tv)).getText().toString());

        // The first way is the preselected one. The Alipay stub answers failure unless its test
        // flag is set, so the order stays unpaid.
        tap(pay, R.id.vip_pay_btn);
        assertTrue(ServerRule.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", payStatus(orderNo));

        ViewGroup ways = (ViewGroup) pay.findViewById(R.id.pay_way_layout);
        // The second way starts UnionPay for a result, with a trade number the server built from
        // the order number.
        tap(payWay(ways, 1));
        tap(pay, R.id.vip_pay_btn);
        assertTrue(ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult union = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals("TN" + orderNo, union.intent.getStringExtra("tn"));
        // The for-result start also shows up in the plain list of started activities. Taking it
        // out keeps later peeks from finding it.
        shadowOf(pay).getNextStartedActivity();
        // Runs the UnionPay activity and feeds its result back to the pay screen, which reports
        // the cancel.
        com.unionpay.uppay.PayActivity plugin = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, union.intent).setup().get();
        shadowOf(pay).receiveResult(union.intent, shadowOf(plugin).getResultCode(), shadowOf(plugin).getResultIntent());
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());

        tap(payWay(ways, 2));
        // The earlier toast has the same text. Without the reset, the wait below would match it
        // before the third way had answered.
        ShadowToast.reset();
        tap(pay, R.id.vip_pay_btn);
        assertTrue(ServerRule.waitFor(() -> "用户取消了支付".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", payStatus(orderNo));

        tap(pay, R.id.restpayll);
        RestPayActivity rest = VipScreens.next(pay, RestPayActivity.class);
        tap(rest, R.id.restpaybtn);
        assertTrue(ServerRule.waitFor(() -> shadowOf(rest).peekNextStartedActivity() != null));
        Intent orders = shadowOf(rest).getNextStartedActivity();
        assertEquals(MyorderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("com.cn.success", orders.getAction());
        assertEquals("3", payStatus(orderNo));
        // 500 − 300 = 200. On success the orders screen is opened with the success action.
        assertEquals(200.0, u.balance(), 0.001);
    }

    @Test
    public void aPaidAlipayMarksTheOrderPaidAndOpensTheToUseTab() throws Exception {
        Users.User u = VipScreens.signIn("2", 0);
        String orderNo = VipScreens.order(u, "4", 1);
        final VipPayActivity pay = payPage(orderNo, 260.0);
        // The flag is static, so finally clears it even when the wait fails. Otherwise later
        // payments would succeed too.
        com.dr.pay.alipay.AlipayService.setTestPaid(true);
        try {
            tap(pay, R.id.vip_pay_btn);
            assertTrue(ServerRule.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null));
        } finally {
            com.dr.pay.alipay.AlipayService.setTestPaid(false);
        }
        Intent orders = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyorderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("com.cn.success", orders.getAction());
        assertEquals("3", payStatus(orderNo));
    }

    @Test
    public void theBalancePayIsRefusedWhenItDoesNotCover() throws Exception {
        // Balance 100 is less than 300, so the pay is refused and both the status and the balance
        // stay as they were.
        Users.User u = VipScreens.signIn("2", 100);
        String orderNo = VipScreens.order(u, "1", 1);
        VipPayActivity pay = payPage(orderNo, 300.0);
        tap(pay, R.id.restpayll);
        RestPayActivity rest = VipScreens.next(pay, RestPayActivity.class);
        tap(rest, R.id.restpaybtn);
        assertTrue(ServerRule.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", payStatus(orderNo));
        assertEquals(100.0, u.balance(), 0.001);
    }
}
