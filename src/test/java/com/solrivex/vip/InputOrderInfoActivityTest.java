/*
 * Drives the goods order form under Robolectric against the stub server. Each test signs in a
 * fresh account of a chosen grade and opens the form for goods 1 with a per-person price. It then
 * reads the shown total as the person count and the entered name and phone change. The first test
 * meets the form's checks in their order (date, then name, then phone format) before an order is
 * placed and the pay screen is started with that order's number and amount. The second test only
 * checks that grade "2" pays the full price for every person.
 */
package com.solrivex.vip;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.ServerRule;
import stubserver.Users;
import stubserver.VipApi;

import static com.solrivex.vip.VipScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputOrderInfoActivityTest {
    /**
     * The rule is static, so one stub server serves every test of this class rather than one per
     * test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void logout() {
        // VipScreens.signIn stores the user as application-wide state. Clearing it keeps the next
        // test from starting signed in as this one.
        BaseApplication.setUserdata(null);
    }

    /**
     * The "money" extra is the per-person price, passed as text. The form counts as loaded only
     * once its content layout is shown, so later lookups never hit an empty form.
     */
    private static InputOrderInfoActivity form(String money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InputOrderInfoActivity.class)
                .putExtra("Good_Id", "1").putExtra("goods_name", "首都机场T3贵宾厅").putExtra("money", money);
        final InputOrderInfoActivity form = Robolectric.buildActivity(InputOrderInfoActivity.class, intent).setup().get();
        assertTrue(ServerRule.waitFor(() -> form.findViewById(R.id.lyContent).isShown()));
        return form;
    }

    private static String money(InputOrderInfoActivity form) {
        return ((TextView) form.findViewById(R.id.input_order_info_money_tv)).getText().toString();
    }

    /**
     * Picks the date first and then the time. After the date's OK button, settle runs the main
     * looper so that the time dialog it opens becomes the latest dialog. Without that step the
     * next lookup would find the date dialog again.
     */
    private static void pickDateAndTime(InputOrderInfoActivity form) {
        tap(form, R.id.input_order_info_date_iv);
        Dialog date = ShadowDialog.getLatestDialog();
        assertTrue(date instanceof DatePickerDialog);
        // Calendar.add carries over month and year ends, so Jan 31 becomes Feb 1. Calendar's
        // zero-based month is the form updateDate expects.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        ((DatePickerDialog) date).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        ((DatePickerDialog) date).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VipScreens.settle();
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time instanceof TimePickerDialog);
        ((TimePickerDialog) time).updateTime(10, 30);
        ((TimePickerDialog) time).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VipScreens.settle();
    }

    @Test
    public void aDiamondMemberOrderingForHimselfHasOnePersonFreeAndGoesToPay() {
        // Grade "3" is what the comment below calls diamond. The balance is zero, since this test
        // only places the order.
        Users.User u = VipScreens.signIn("3", 0);
        InputOrderInfoActivity form = form("200.00");
        // the server says diamond: the price starts at zero
        assertEquals("￥0.00", money(form));

        // Nothing has been filled in yet, so the date toast shows that the date is checked before
        // the name and phone.
        tap(form, R.id.go_pay_btn);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        pickDateAndTime(form);
        String date = ((EditText) form.findViewById(R.id.input_order_info_date_et)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2} 10:30"));

        // Two taps take the count from 1 to 3. No one goes free while the name and phone don't
        // match the account, so the total is 3 × 200 = 600.
        tap(form, R.id.count_add);
        tap(form, R.id.count_add);
        assertEquals("￥600.00", money(form));
        tap(form, R.id.go_pay_btn);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.input_order_info_name_et)).setText(u.real_name);
        ((EditText) form.findViewById(R.id.input_order_info_phone_et)).setText("1234");
        tap(form, R.id.go_pay_btn);
        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.input_order_info_phone_et)).setText(u.phone);
        // his own name and phone: one of the three goes free
        assertEquals("￥400.00", money(form));

        tap(form, R.id.go_pay_btn);
        // The order is placed on the server before the pay screen starts, so the test polls
        // instead of checking at once.
        assertTrue(ServerRule.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null));
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(VipPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(400.0, pay.getDoubleExtra("money", 0), 0.001);
        // Finds the order the server stored under the number handed to the pay screen. Its price,
        // count and owner must match the form.
        VipApi.Order order = null;
        for (VipApi.Order o : VipApi.current.orders) {
            if (o.orderNumber.equals(pay.getStringExtra("order_no"))) {
                order = o;
            }
        }
        assertEquals("400.00", order.buyPrice);
        assertEquals(3, order.buyNum);
        assertEquals(u.uid, order.uid);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aPlainMemberPaysEveryPerson() {
        // Grade "2" gets no free person, so the total is the price times the count: 1 × 300, then
        // 2 × 300.
        VipScreens.signIn("2", 0);
        InputOrderInfoActivity form = form("300.00");
        assertEquals("￥300.00", money(form));
        tap(form, R.id.count_add);
        assertEquals("￥600.00", money(form));
    }
}
