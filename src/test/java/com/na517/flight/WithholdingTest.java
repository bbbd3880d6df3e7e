/*
 * Exercises the withholding pay screens against the stub server. Each test starts the flight
 * module for a new user with startFor, may seed an agent account with FlightAccountApi.putAgent,
 * builds each screen from the extras payIntent supplies, clicks through, and checks both the next
 * activity and the server state: agent status, the MD5 of the pay password, or the order status.
 * Pay type 4 is used throughout except in the Tenpay test, where the pay screen itself hands over
 * type 5. Every step builds the next activity from the intent the previous one started, so the
 * tests follow the screen order exactly.
 */
package com.na517.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.na517.Na517Init;
import com.na517.util.ConfigUtils;
import com.na517.util.crypto.Md5Utils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import stubserver.FlightAccountApi;
import stubserver.FlightOrderApi;
import stubserver.ServerRule;
import stubserver.Users;

import static com.na517.flight.OrdersFixture.book;
import static com.na517.flight.OrdersFixture.started;
import static com.na517.flight.OrdersFixture.text;
import static com.na517.flight.OrdersFixture.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withholding (agent) accounts: set up and sign, confirm or replace, and the pay password reset by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class WithholdingTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** Starts the flight module for a new app user (the flight user name is the app user's uid). */
    private static Users.User startFor() {
        // A fresh user with zero balance; its phone number is masked and read back in the password
        // reset test.
        Users.User u = Users.createWithBalance("13910000000", "abc123", 0);
        // Init must succeed before any flight screen is built; the app user's uid becomes the
        // flight user name.
        assertTrue(Na517Init.init(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication(), 3,
                "YOUR_PID", u.uid, null));
        // Signed in to the flight module as after its first request (UOnline answers with this name).
        ConfigUtils.setUserName(RuntimeEnvironment.getApplication(), u.uid);
        // Marked logged in so the screens go straight to the server calls.
        ConfigUtils.setUserLogin(RuntimeEnvironment.getApplication(), true);
        return u;
    }

    /** The extras PayConfirmActivity hands the withholding screens for an order. */
    private static Intent payIntent(Class<? extends Activity> cls, String orderId, String account) {
        // Always pay type 4, with the amount string passed through as text; the Tenpay test takes
        // its intent from the pay screen instead. An empty account means none is bound yet.
        Bundle b = new Bundle();
        b.putInt("payType", 4);
        b.putString("ActualPayMoney", "￥1100.0");
        b.putString("OrderNo", orderId);
        b.putString("AgentAccount", account);
        b.putInt("type", 2);
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(b);
    }

    private static int status(String orderId) {
        // Reads OrderBase.OrderStatus from the stub's order map; casting to Number accepts
        // whichever boxed integer type the map holds.
        return ((Number) ((Map<?, ?>) FlightOrderApi.order(orderId).get("OrderBase")).get("OrderStatus")).intValue();
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, String id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /** What the user does on the sign page: press its sign button (a form POST). */
    private static String pressSign(String signUrl) throws Exception {
        // Sends an empty-body POST, as the page's form does, and returns the whole response body.
        HttpURLConnection c = (HttpURLConnection) new URL(signUrl).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(new byte[0]);
        }
        // The "\\A" delimiter makes the whole stream a single token; an empty body returns "". An
        // error status makes getInputStream throw, which fails the test.
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    @Test
    public void newAccountIsSignedOnItsPageThenPaysTheOrder() throws Exception {
        Users.User u = startFor();
        // Creates an order on the stub server and returns its id.
        String orderId = book("Y", "赵六");

        AlipyUnSignActivity unsign = Robolectric.buildActivity(AlipyUnSignActivity.class,
                payIntent(AlipyUnSignActivity.class, orderId, "")).setup().get();
        view(unsign, "alipy_pay_set").performClick();
        Intent next = shadowOf(unsign).getNextStartedActivity();
        assertEquals(WithholdingSettingActivity.class.getName(), next.getComponent().getClassName());

        WithholdingSettingActivity setting = Robolectric.buildActivity(WithholdingSettingActivity.class, next)
                .setup().get();
        type(setting, "withholding_alipy_account_et", "zhao@example.com");
        type(setting, "withholding_pwd_et", "135790");
        // Mismatched confirmation: the toast appears and no account is created on the server.
        type(setting, "withholding_resure_pwd_et", "135799");
        view(setting, "next_step_sign_btn").performClick();
        assertEquals("密码不一致！", ShadowToast.getTextOfLatestToast());
        assertNull(FlightAccountApi.agentAccount(u.uid, 4));

        type(setting, "withholding_resure_pwd_et", "135790");
        view(setting, "next_step_sign_btn").performClick();
        Intent web = started(setting);
        assertEquals(WebSignActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("zhao@example.com", web.getStringExtra("AgentAccount"));
        // The account exists with AgentStatus 1 before its page is signed.
        assertEquals(1, FlightAccountApi.agentAccount(u.uid, 4).get("AgentStatus"));

        // "Signed already" before the page was signed: the app asks again.
        WebSignActivity sign = Robolectric.buildActivity(WebSignActivity.class, web).setup().get();
        // Pressing the button before signing shows a dialog naming the account and starts nothing.
        view(sign, "web_btn").performClick();
        assertTrue(ServerRule.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .contains("zhao@example.com"));
        assertNull(shadowOf(sign).getNextStartedActivity());

        // Signing on the server is what lets the same button move on to the payment screen.
        assertTrue(pressSign(web.getStringExtra("SignUrl")).contains("签约成功"));
        view(sign, "web_btn").performClick();
        Intent pay = started(sign);
        assertEquals(AlipySignActivity.class.getName(), pay.getComponent().getClassName());

        AlipySignActivity alipySign = Robolectric.buildActivity(AlipySignActivity.class, pay).setup().get();
        // The account is carried over and prefilled; only the password is typed.
        assertEquals("zhao@example.com", text(alipySign, "pay_sign_account_input"));
        type(alipySign, "pay_sign_pwd_input", "135790");
        view(alipySign, "alipy_pay_btn").performClick();
        assertEquals(DkPayResultActivity.class.getName(), started(alipySign).getComponent().getClassName());
        // Paying with the right password moves the order to status 3.
        assertEquals(3, status(orderId));
    }

    @Test
    public void accountIsConfirmedWithItsPasswordOrReplaced() {
        Users.User u = startFor();
        String orderId = book("Y", "钱七");
        // A signed account with no password, which routes the user to the set-password screen.
        FlightAccountApi.putAgent(u.uid, 4, "qian@example.com", null, true);

        // Signed but no password yet: set it twice, then pay with it.
        SettingPwdActivity pwd = Robolectric.buildActivity(SettingPwdActivity.class,
                payIntent(SettingPwdActivity.class, orderId, "qian@example.com")).setup().get();
        type(pwd, "set_sign_pwd_input", "864200");
        type(pwd, "set_re_pwd_input", "864200");
        view(pwd, "set_submit_btn").performClick();
        assertEquals(AlipySignActivity.class.getName(), started(pwd).getComponent().getClassName());
        // The server keeps the MD5 of the password, not the plain text.
        assertEquals(Md5Utils.md5("864200"), FlightAccountApi.agentAccount(u.uid, 4).get("Password"));

        // Not the user's account: it is deleted and a new one is set up.
        SureAccountActivity sure = Robolectric.buildActivity(SureAccountActivity.class,
                payIntent(SureAccountActivity.class, orderId, "qian@example.com")).setup().get();
        // The tip names the provider for pay type 4.
        assertTrue(text(sure, "sure_account_tip_tv").contains("支付宝"));
        // The error button deletes the account on the server and reopens the setup screen.
        view(sure, "account_error_btn").performClick();
        assertEquals(WithholdingSettingActivity.class.getName(), started(sure).getComponent().getClassName());
        assertNull(FlightAccountApi.agentAccount(u.uid, 4));
    }

    @Test
    public void forgottenPayPasswordIsResetWithTheSmsCode() {
        Users.User u = startFor();
        // An existing signed account with a password, so the reset has something to replace.
        FlightAccountApi.putAgent(u.uid, 4, "sun@example.com", "111111", true);
        AlipySignActivity alipySign = Robolectric.buildActivity(AlipySignActivity.class,
                payIntent(AlipySignActivity.class, "FO0", "sun@example.com")).setup().get();
        view(alipySign, "pay_sign_findback_pwd").performClick();
        Intent find = shadowOf(alipySign).getNextStartedActivity();
        assertEquals(FindDKPwdActivity.class.getName(), find.getComponent().getClassName());

        FindDKPwdActivity f = Robolectric.buildActivity(FindDKPwdActivity.class, find).setup().get();
        // Keeps the first three and last four digits of the 11-digit phone number and stars out
        // the middle four.
        String masked = u.phone.substring(0, 3) + "****" + u.phone.substring(7);
        // The masked phone appears only after an asynchronous load, so it is polled.
        assertTrue(ServerRule.waitFor(() -> masked.equals(text(f, "find_dkpwd_phone"))));

        view(f, "find_dkpwd_get_number_btn").performClick();
        assertTrue(ServerRule.waitFor(() -> "校验码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // The code the stub server issued for this phone.
        String code = Users.issuedCode(u.phone);
        // Guarantees a wrong code even when the issued one happens to be "000000".
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(f, "find_dkpwd_number", wrong);
        view(f, "find_dkpwd_next").performClick();
        assertTrue(ServerRule.waitFor(() -> "校验码错误".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code keeps the user on this screen.
        assertNull(shadowOf(f).getNextStartedActivity());

        type(f, "find_dkpwd_number", code);
        view(f, "find_dkpwd_next").performClick();
        Intent reset = started(f);
        assertEquals(PayPwdActivity.class.getName(), reset.getComponent().getClassName());
        // A correct code sets the server's verified flag, which the reset below clears again, so
        // one check allows one reset.
        assertTrue(FlightAccountApi.codeVerified(u.uid));

        PayPwdActivity p = Robolectric.buildActivity(PayPwdActivity.class, reset).setup().get();
        type(p, "set_sign_account_input", "sun@example.com");
        type(p, "set_sign_pwd_input", "222222");
        type(p, "set_re_pwd_input", "222222");
        view(p, "set_submit_btn").performClick();
        // The screen finishes once the asynchronous submit succeeds.
        assertTrue(ServerRule.waitFor(p::isFinishing));
        assertEquals(Md5Utils.md5("222222"), FlightAccountApi.agentAccount(u.uid, 4).get("Password"));
        assertFalse(FlightAccountApi.codeVerified(u.uid));
    }

    @Test
    public void unbindingSignsTheAccountAgainAndEndsOnBoundSucceeded() throws Exception {
        Users.User u = startFor();
        FlightAccountApi.putAgent(u.uid, 4, "li@example.com", "333333", true);
        // Built by hand because unbinding involves no order.
        Bundle b = new Bundle();
        b.putInt("callbackNum", 2);
        b.putString("AgentAccount", "li@example.com");
        RemoveBoundTipActivity tip = Robolectric.buildActivity(RemoveBoundTipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemoveBoundTipActivity.class).putExtras(b)).setup().get();
        assertEquals("li@example.com", text(tip, "tips_account"));
        // Removing sets AgentStatus back to 1 and opens the sign page, as for a new account.
        view(tip, "remove_bound_do").performClick();
        Intent web = started(tip);
        assertEquals(WebSignActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, FlightAccountApi.agentAccount(u.uid, 4).get("AgentStatus"));

        WebSignActivity sign = Robolectric.buildActivity(WebSignActivity.class, web).setup().get();
        assertTrue(pressSign(web.getStringExtra("SignUrl")).contains("签约成功"));
        view(sign, "web_btn").performClick();
        assertEquals(BoundSucceedActivity.class.getName(), started(sign).getComponent().getClassName());
        // After the page is signed, the button ends on BoundSucceedActivity and the status becomes
        // 0.
        assertEquals(0, FlightAccountApi.agentAccount(u.uid, 4).get("AgentStatus"));
    }

    @Test
    public void tenpayIsOfferedOnThePayScreenAndGoesFromItsSettingsStraightToPaying() {
        Users.User u = startFor();
        String orderId = book("Y", "周五");
        // Opens the pay screen through PayConfirmActivityTest's helper; the Tenpay row must be
        // visible for the click to count.
        PayConfirmActivity payScreen = PayConfirmActivityTest.openPay();
        assertTrue(view(payScreen, "pay_wei_dk_layout").isShown());
        Intent unsignIntent = PayConfirmActivityTest.pay(payScreen, "pay_wei_dk_layout");
        // This route hands the next screens pay type 5 instead of 4.
        assertEquals(5, unsignIntent.getIntExtra("payType", 0));
        AlipyUnSignActivity unsign = Robolectric.buildActivity(AlipyUnSignActivity.class, unsignIntent).setup().get();
        view(unsign, "alipy_pay_set").performClick();
        WithholdingSettingActivity setting = Robolectric.buildActivity(WithholdingSettingActivity.class,
                shadowOf(unsign).getNextStartedActivity()).setup().get();
        type(setting, "withholding_alipy_account_et", "12345678@qq.com");
        type(setting, "withholding_pwd_et", "975310");
        type(setting, "withholding_resure_pwd_et", "975310");
        view(setting, "next_step_sign_btn").performClick();
        // With type 5, setup leads to TencentUnSignActivity rather than WebSignActivity, and the
        // account is stored under type 5.
        Intent tenpay = started(setting);
        assertEquals(TencentUnSignActivity.class.getName(), tenpay.getComponent().getClassName());
        // The QQ mail suffix is dropped from a Tenpay account.
        assertEquals("12345678", FlightAccountApi.agentAccount(u.uid, 5).get("Acount"));

        TencentUnSignActivity t = Robolectric.buildActivity(TencentUnSignActivity.class, tenpay).setup().get();
        // Tenpay settings go straight to the payment screen, with no web signing step, keeping
        // type 5.
        view(t, "tencent_pay_set").performClick();
        Intent pay = started(t);
        assertEquals(AlipySignActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("payType", 0));
        AlipySignActivity tenpaySign = Robolectric.buildActivity(AlipySignActivity.class, pay).setup().get();
        type(tenpaySign, "pay_sign_pwd_input", "975310");
        view(tenpaySign, "alipy_pay_btn").performClick();
        assertEquals(DkPayResultActivity.class.getName(), started(tenpaySign).getComponent().getClassName());
        // The order reaches status 3, as with pay type 4.
        assertEquals(3, status(orderId));
    }
}
