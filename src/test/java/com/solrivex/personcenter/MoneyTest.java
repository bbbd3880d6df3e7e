/*
 * Covers the person-centre money screens against the stub server: balance and refunds, recharge
 * through each payment channel, withdrawals, VIP upgrade and points. Each test signs in a new
 * account with a chosen balance, walks the screens from the mine panel, and checks both the toasts
 * and what the server recorded (balance, VIP level, withdrawals). Payment SDK classes answer
 * unpaid unless a test sets their test-paid flag. reset clears those flags and the signed-in user
 * after every test.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dr.pay.alipay.AlipayService;
import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.MoneyApi;
import stubserver.ServerRule;
import stubserver.Users;
import stubserver.VipApi;

import static com.solrivex.personcenter.PersonScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8: balance, recharge, withdrawals, VIP upgrade, VIP orders, points. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void reset() {
        // Runs callbacks still queued on the main looper now, so they cannot fire during the next
        // test.
        settle();
        BaseApplication.setUserdata(null);
        AlipayService.setTestPaid(false);
        IWXAPI.setTestPaid(false);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myAccountShowsBalanceAndRefundsAndReloadsTheBalanceOnResume() {
        Users.User u = signIn(120.5);
        // A refund order is placed straight into the server's list; payStatus "3" with applyStatus
        // "2" is what the refund list shows as "退款审核中".
        VipApi.Order refund = new VipApi.Order();
        refund.orderId = "P" + u.uid;
        refund.orderNumber = "NO" + u.uid;
        refund.goodsId = "1";
        refund.uid = u.uid;
        refund.buyPrice = "88.00";
        refund.createTime = Users.now();
        refund.payStatus = "3";
        refund.applyStatus = "2";
        // The insert holds the list's monitor because request handling shares the server's order
        // list.
        synchronized (VipApi.current.orders) {
            VipApi.current.orders.add(refund);
        }
        com.solrivex.HomeActivity home = org.robolectric.Robolectric.buildActivity(com.solrivex.HomeActivity.class).setup().get();
        tap(home, R.id.mine_account);
        // The account screen is built from the intent the home screen started, keeping the
        // controller so the test can pause and resume it later.
        org.robolectric.android.controller.ActivityController<MyaccountActivity> screen =
                org.robolectric.Robolectric.buildActivity(MyaccountActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MyaccountActivity account = screen.get();
        // The balance 120.5 is shown with two decimals as "120.50".
        assertTrue(ServerRule.waitFor(() -> "120.50".equals(text(account, R.id.balancetv))));
        ListView refunds = (ListView) account.findViewById(R.id.refundlist);
        assertTrue(ServerRule.waitFor(() -> refunds.getAdapter().getCount() == 1));
        android.view.View row = refunds.getAdapter().getView(0, null, refunds);
        assertEquals("退款审核中", ((TextView) row.findViewById(R.id.refundstate)).getText().toString());
        assertEquals("￥88.00", ((TextView) row.findViewById(R.id.refundmuch)).getText().toString());

        // Only the server's balance changes; seeing 99.00 after pause and resume shows the screen
        // reloads on resume.
        u.setBalance(99);
        screen.pause().resume();
        assertTrue(ServerRule.waitFor(() -> "99.00".equals(text(account, R.id.balancetv))));
    }

    @Test
    public void rechargeChecksTheAmountAndEveryChannelAnswersUnpaidUnlessPaid() {
        Users.User u = signIn(10);
        MyaccountActivity account = fromMine(R.id.mine_account, MyaccountActivity.class);
        tap(account, R.id.rechargebtn);
        RechargeActivity r = next(account, RechargeActivity.class);

        // An amount of 0 is refused locally with a toast.
        type(r, R.id.rechargeet, "0");
        tap(r, R.id.confirmbtn);
        assertEquals("充值金额必须大于0", ShadowToast.getTextOfLatestToast());
        // Typing key by key lets the input filter drop the third decimal: "12.345" ends as
        // "12.34", the amount paid later.
        typeKeys(r, R.id.rechargeet, "12.345");
        assertEquals("12.34", text(r, R.id.rechargeet));

        // Alipay (default): the billing stand-in answers unpaid
        clearToasts();
        // Toasts were cleared just before, so the awaited toast comes from this tap; the balance
        // stays at 10.
        tap(r, R.id.confirmbtn);
        awaitToast("支付失败");
        assertFalse(r.isFinishing());
        assertEquals(10.0, u.balance(), 0.001);

        // WeChat: cancelled
        ((RadioButton) r.findViewById(R.id.wechatradiobtn)).setChecked(true);
        // No clear is needed here: the latest toast still reads "支付失败", so only the new answer can
        // match.
        tap(r, R.id.confirmbtn);
        awaitToast("用户取消了支付");
        assertFalse(r.isFinishing());

        // UnionPay: the plugin opens with the server's tn; it answers cancel
        ((RadioButton) r.findViewById(R.id.yinlianradiobtn)).setChecked(true);
        tap(r, R.id.confirmbtn);
        // The tn extra is issued by the server.
        Intent plugin = awaitStartedForResult(r, PayActivity.class);
        assertTrue(plugin.getStringExtra("tn").startsWith("R"));
        // PayActivity.getResult() supplies the pay_result value, which the screen reports as a
        // cancel.
        shadowOf(r).receiveResult(plugin, android.app.Activity.RESULT_OK, new Intent().putExtra("pay_result", PayActivity.getResult()));
        assertEquals("用户取消了支付", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, u.balance(), 0.001);

        // a test makes Alipay answer paid: the server is notified and the code's success path runs
        AlipayService.setTestPaid(true);
        ((RadioButton) r.findViewById(R.id.zhifubaoradiobtn)).setChecked(true);
        // With Alipay answering paid, the server is told of the payment: 10 + 12.34 = 22.34, both
        // on the server and in the app's user data.
        tap(r, R.id.confirmbtn);
        assertTrue(ServerRule.waitFor(r::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(22.34, u.balance(), 0.001);
        assertEquals(22.34, Float.parseFloat(BaseApplication.getUserdata().getMoney()), 0.001);
    }

    @Test
    public void aPaidWechatRechargeClosesTheScreenThroughTheRefreshEvent() {
        signIn(0);
        // The flag is set before the screens open; the success reaches the recharge screen through
        // the refresh event, which finishes it.
        IWXAPI.setTestPaid(true);
        MyaccountActivity account = fromMine(R.id.mine_account, MyaccountActivity.class);
        tap(account, R.id.rechargebtn);
        RechargeActivity r = next(account, RechargeActivity.class);
        ((RadioButton) r.findViewById(R.id.wechatradiobtn)).setChecked(true);
        typeKeys(r, R.id.rechargeet, "5");
        tap(r, R.id.confirmbtn);
        assertTrue(ServerRule.waitFor(r::isFinishing));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawToAlipayAndToACardChecksTheFormAndLowersTheBalance() {
        Users.User u = signIn(100);
        MyaccountActivity account = fromMine(R.id.mine_account, MyaccountActivity.class);
        // The balance must load before the withdraw page reads it; that page then shows the same
        // 100.00.
        assertTrue(ServerRule.waitFor(() -> "100.00".equals(text(account, R.id.balancetv))));
        tap(account, R.id.cashbtn);
        CashActivity cash = next(account, CashActivity.class);
        ((RadioButton) cash.findViewById(R.id.zhifubaoradiobtn)).setChecked(true);
        tap(cash, R.id.confirmbtn);
        CashToZhifubaoActivity ali = next(cash, CashToZhifubaoActivity.class);
        assertEquals("100.00", text(ali, R.id.balancetv));
        // A lone "." gives no positive amount and is refused.
        type(ali, R.id.cashnumet, ".");
        tap(ali, R.id.submitbtn);
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
        type(ali, R.id.cashnumet, "30");
        type(ali, R.id.zhifubaonumet, "nobody");
        tap(ali, R.id.submitbtn);
        assertEquals("支付宝账号应为邮箱或手机号", ShadowToast.getTextOfLatestToast());
        type(ali, R.id.zhifubaonumet, "me@example.com");
        // 300 passes the form checks but exceeds the balance of 100; the refusal comes back
        // asynchronously, so toasts are cleared and awaited.
        type(ali, R.id.cashnumet, "300");
        clearToasts();
        tap(ali, R.id.submitbtn);
        awaitToast("余额不足");
        type(ali, R.id.cashnumet, "30");
        tap(ali, R.id.submitbtn);
        // 100 - 30 leaves 70; on success the page finishes and starts the account screen, which
        // next() takes off the queue and checks.
        assertTrue(ServerRule.waitFor(ali::isFinishing));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        next(ali, MyaccountActivity.class);
        assertEquals(70.0, u.balance(), 0.001);

        ((RadioButton) cash.findViewById(R.id.yinlianradiobtn)).setChecked(true);
        tap(cash, R.id.confirmbtn);
        CashtoCardActivity card = next(cash, CashtoCardActivity.class);
        type(card, R.id.cashnumet, ".");
        tap(card, R.id.submitbtn);
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
        type(card, R.id.cashnumet, "20");
        type(card, R.id.cardnumet, "6222021234567890123");
        type(card, R.id.cardtypeet, "工商银行");
        type(card, R.id.cardownernameet, "测试用户");
        tap(card, R.id.submitbtn);
        assertEquals("银行卡号不正确", ShadowToast.getTextOfLatestToast());
        // The two card numbers differ only in the last digit, so the refusal rests on a check of
        // that digit.
        type(card, R.id.cardnumet, "6222021234567890128");
        tap(card, R.id.submitbtn);
        assertTrue(ServerRule.waitFor(card::isFinishing));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // 70 - 20 = 50; the last recorded withdrawal keeps the card number, and type "2" marks the
        // card channel.
        assertEquals(50.0, u.balance(), 0.001);
        MoneyApi.Withdrawal last = MoneyApi.current.withdrawals.get(MoneyApi.current.withdrawals.size() - 1);
        assertEquals("6222021234567890128", last.bankCard);
        assertEquals("2", last.type);
    }

    /** Profile → upgrade → pay page → balance pay. */
    private static RestPay2Activity balancePayPage(Users.User u, int button) {
        PcenterActivity p = fromMine(R.id.mine_pcenter, PcenterActivity.class);
        tap(p, R.id.updatelevelll);
        VipUpdateActivity up = next(p, VipUpdateActivity.class);
        // Waits for the prices to load, then checks both tier labels against the server's prices;
        // button picks the tier to buy.
        assertTrue(ServerRule.waitFor(() -> ("￥" + MoneyApi.diamondPrice).equals(text(up, R.id.vp2))));
        assertEquals("￥" + MoneyApi.vipPrice, text(up, R.id.vp1));
        tap(up, button);
        VipPay2Activity pay = next(up, VipPay2Activity.class);
        tap(pay, R.id.restpayll);
        return next(pay, RestPay2Activity.class);
    }

    @Test
    public void vipUpgradeByBalanceWhenCoveredAndRefusedOtherwise() {
        Users.User poor = signIn(50);
        RestPay2Activity rest = balancePayPage(poor, R.id.vip1);
        // The balance of 50 is shown as "50.00元"; it does not cover the tier, so paying is refused
        // and neither the VIP level "2" nor the balance changes.
        assertTrue(ServerRule.waitFor(() -> "50.00元".equals(text(rest, R.id.restcash))));
        clearToasts();
        tap(rest, R.id.restpaybtn);
        awaitToast("余额不足，请先充值");
        assertEquals("2", poor.is_vip);
        assertEquals(50.0, poor.balance(), 0.001);

        Users.User rich = signIn(500);
        RestPay2Activity rest2 = balancePayPage(rich, R.id.vip2);
        // The diamond tier costs 299.00; paid from 500 it leaves 201, raises is_vip to "3" on the
        // server and in the app, and opens the VIP order list.
        assertEquals("299.00元", text(rest2, R.id.paymuch));
        tap(rest2, R.id.restpaybtn);
        assertTrue(ServerRule.waitFor(rest2::isFinishing));
        assertEquals("3", rich.is_vip);
        assertEquals("3", BaseApplication.getUserdata().getIs_vip());
        assertEquals(201.0, rich.balance(), 0.001);
        ViporderlistActivity orders = next(rest2, ViporderlistActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.listview);
        assertTrue(ServerRule.waitFor(() -> list.getAdapter().getCount() == 1));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("¥" + MoneyApi.diamondPrice, ((TextView) row.findViewById(R.id.price)).getText().toString());
        assertEquals("开通钻石VIP会员", ((TextView) row.findViewById(R.id.desorder)).getText().toString());
    }

    @Test
    public void vipPayChannelsAnswerUnpaid() {
        Users.User u = signIn(0);
        PcenterActivity p = fromMine(R.id.mine_pcenter, PcenterActivity.class);
        tap(p, R.id.updatelevelll);
        VipUpdateActivity up = next(p, VipUpdateActivity.class);
        // Until the prices load, the label holds at most one character, so a longer text means
        // they are in.
        assertTrue(ServerRule.waitFor(() -> text(up, R.id.vp1).length() > 1));
        tap(up, R.id.vip1);
        VipPay2Activity pay = next(up, VipPay2Activity.class);
        clearToasts();
        // The pay button uses the default channel, which answers unpaid, so the screen stays open
        // and the level stays "2".
        tap(pay, R.id.vip_pay_btn);
        awaitToast("支付失败");
        assertEquals("2", u.is_vip);
        assertEquals("2", BaseApplication.getUserdata().getIs_vip());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void pointsShowTheTotalAndTheHistory() {
        Users.User u = signIn(0);
        // With the deduction of 30, the expected total of 70 and two history rows mean a new
        // account begins at 100 points in one entry.
        u.addPoints(-30, "积分抵扣");
        MysocoreActivity score = fromMine(R.id.mine_score, MysocoreActivity.class);
        assertTrue(ServerRule.waitFor(() -> "70".equals(text(score, R.id.socoretv2))));
        ListView list = (ListView) score.findViewById(R.id.listview);
        assertTrue(ServerRule.waitFor(() -> list.getAdapter().getCount() == 2));
        // Row 0 is the newest entry: addtv holds the sign and detailtv the amount without it.
        android.view.View newest = list.getAdapter().getView(0, null, list);
        assertEquals("积分抵扣", ((TextView) newest.findViewById(R.id.destv)).getText().toString());
        assertEquals("-", ((TextView) newest.findViewById(R.id.addtv)).getText().toString());
        assertEquals("30", ((TextView) newest.findViewById(R.id.detailtv)).getText().toString());
    }
}
