/*
 * Exercises the member goods-order screens against the stub server. Each test creates orders for a
 * newly signed-in user through server calls, opens the order list, taps row buttons and then
 * checks both the list and the server's copy of the order. The screens load asynchronously, so
 * every check after a tap polls with ServerRule.waitFor for the expected row count or text. The
 * helpers paidOrder, confirm and find build the order states and answer the confirm dialogs that
 * row actions raise.
 */
package com.solrivex.personcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivex.HomeActivity;
import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.ToolBar;
import com.solrivex.vip.VipScreens;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import stubserver.ServerRule;
import stubserver.Users;
import stubserver.VipApi;

import static com.solrivex.vip.VipScreens.next;
import static com.solrivex.vip.VipScreens.row;
import static com.solrivex.vip.VipScreens.rows;
import static com.solrivex.vip.VipScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods orders of "mine" → order menu → member orders: four tabs, badges and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class GoodsOrdersTest {
    /**
     * Class rule, so one stub server and its order list serve every test in the class.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void logout() {
        // Clears the signed-in user held by the application, so the next test starts logged out.
        BaseApplication.setUserdata(null);
    }

    /**
     * Reads the server's copy of the order, so assertions see what the app's calls changed rather
     * than what the screen shows.
     */
    private static VipApi.Order order(String number) {
        return VipApi.current.byNumber(number);
    }

    private static String paidOrder(Users.User u) throws Exception {
        // Orders goods "3", quantity 1, then pays it from balance with pay_type 30; the call must
        // return 0, so later steps can count on a paid order.
        String no = VipScreens.order(u, "3", 1);
        assertEquals(0, VipScreens.call(u, "orderadd/balance_pay", "pay_type=30&order_number=" + no));
        return no;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the button of the shown confirm dialog that has this text. */
    private static void confirm(String label) {
        // Uses the latest dialog Robolectric recorded, so it must follow the tap that opened it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button button = find((ViewGroup) dialog.getWindow().getDecorView(), label);
        tap(button);
    }

    /**
     * Depth-first search: the first Button whose text equals label exactly wins, or null if none
     * exists under group.
     */
    private static Button find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof Button && label.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
            if (v instanceof ViewGroup) {
                Button b = find((ViewGroup) v, label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    public void unpaidAndToUseTabsWithBadgesCancelUseAndRefund() throws Exception {
        // Three orders give the starting badges: one unpaid order and two paid ones waiting to be
        // used.
        Users.User u = VipScreens.signIn("2", 1000);
        String unpaid = VipScreens.order(u, "1", 1);
        String used = paidOrder(u);
        String refunded = paidOrder(u);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ToolBar) home.findViewById(R.id.home_toolbar)).getChildAt(2).performClick();
        tap(home, R.id.mine_order);
        MainOrderActivity menu = next(home, MainOrderActivity.class);
        tap(menu, R.id.viporderrl);
        final MyorderActivity orders = next(menu, MyorderActivity.class);
        final ListView list = (ListView) orders.findViewById(R.id.xlistview);
        final TextView payBadge = (TextView) orders.findViewById(R.id.orderpaytv);
        final TextView useBadge = (TextView) orders.findViewById(R.id.orderconfirmtv);
        // The list opens on the unpaid tab with one row; the evaluate badge stays hidden because
        // nothing has been used yet.
        assertTrue(ServerRule.waitFor(() -> rows(list) == 1 && "2".equals(useBadge.getText().toString())));
        assertEquals("1", payBadge.getText().toString());
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.orderevetv).getVisibility());

        // cancel the unpaid order (the dialog's "确定")
        tap(row(list, 0).findViewById(R.id.cancalbtn));
        confirm("确定");
        // Once the only unpaid order is gone, the pay badge is hidden rather than showing 0.
        assertTrue(ServerRule.waitFor(() -> rows(list) == 0 && payBadge.getVisibility() == View.INVISIBLE));
        assertTrue(order(unpaid).cancelled);

        tap(orders, R.id.orderconfirmrl);
        assertTrue(ServerRule.waitFor(() -> rows(list) == 2));
        // newest first: the order to refund, then the one to use
        tap(row(list, 1).findViewById(R.id.usebtn));
        // the used order moves on to the to-evaluate tab
        assertTrue(ServerRule.waitFor(() -> rows(list) == 1 && "3".equals(order(used).havStatus)));
        // The evaluate badge updates only after a reload, so it gets its own wait.
        assertTrue(ServerRule.waitFor(() -> "1".equals(((TextView) orders.findViewById(R.id.orderevetv)).getText().toString())));

        // Reloading the to-use tab leaves only the refunded order, at row 0.
        tap(orders, R.id.orderconfirmrl);
        assertTrue(ServerRule.waitFor(() -> rows(list) == 1));
        tap(row(list, 0).findViewById(R.id.refundbtn));
        assertTrue(ServerRule.waitFor(() -> "2".equals(order(refunded).applyStatus)));
        assertTrue(ServerRule.waitFor(() -> rows(list) == 1 && "退款审核中".equals(text(row(list, 0), R.id.orderstate))));

        // the back office refuses the refund: the order is over, shown as failed
        VipApi.current.settleRefund(order(refunded).orderId, false);
        // The completed tab shows the refused refund through statetv, not the orderstate used on
        // the to-use tab.
        tap(orders, R.id.ordercompleterl);
        assertTrue(ServerRule.waitFor(() -> rows(list) == 1));
        assertEquals("退款失败", text(row(list, 0), R.id.statetv));
    }

    @Test
    public void evaluateWithPhotosThenDeleteTheFinishedOrder() throws Exception {
        Users.User u = VipScreens.signIn("2", 1000);
        String no = paidOrder(u);
        // Confirming through the server puts the paid order straight under the evaluate tab,
        // without the use button.
        assertEquals(0, VipScreens.call(u, "orderlists/order_confirm", "order_id=" + order(no).orderId));

        // Starts the list directly with action "com.cn.success", skipping the home and menu
        // screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyorderActivity.class).setAction("com.cn.success");
        final MyorderActivity orders = Robolectric.buildActivity(MyorderActivity.class, intent).setup().get();
        final ListView list = (ListView) orders.findViewById(R.id.xlistview);
        tap(orders, R.id.ordereverl);
        assertTrue(ServerRule.waitFor(() -> rows(list) == 1));
        tap(row(list, 0).findViewById(R.id.ordereve));
        OrderevaluateActivity evaluate = next(orders, OrderevaluateActivity.class);

        tap(evaluate, R.id.uploadevaluate);
        assertEquals("评价内容不能为空", ShadowToast.getTextOfLatestToast());
        // Each round answers the photo picker with a real 8x8 JPEG in a temp file, so the upload
        // has a readable image.
        for (int i = 0; i < 2; i++) {
            tap(evaluate, R.id.addbtn);
            Intent picker = shadowOf(evaluate).getNextStartedActivityForResult().intent;
            File photo = File.createTempFile("photo", ".jpg");
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
            ArrayList<String> chosen = new ArrayList<String>();
            chosen.add(photo.getAbsolutePath());
            shadowOf(evaluate).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        }
        ((EditText) evaluate.findViewById(R.id.content)).setText("服务很好 & 准时");
        // The text holds an ampersand, which must survive encoding on the way to the server.
        tap(evaluate, R.id.uploadevaluate);
        assertTrue(ServerRule.waitFor(evaluate::isFinishing));
        assertEquals("1", order(no).isContents);
        // the goods' comments now start with this one, its text and both photos
        try (java.io.InputStream in = new java.net.URL("http://travel-app.example/api.php/goodsevaluation/lists?goods_id=3&page=1&pagesize=10").openStream()) {
            // The server keeps the content URL-encoded, so it is decoded before comparing; with
            // two photos the second image slot holds an uploaded path and the third stays empty.
            com.google.gson.JsonObject newest = new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, "UTF-8"))
                    .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals("服务很好 & 准时", java.net.URLDecoder.decode(newest.get("content").getAsString(), "UTF-8"));
            assertTrue(newest.get("sevaluation_image2").getAsString().startsWith("travel-app.example/Uploads/evaluation/"));
            assertEquals("", newest.get("sevaluation_image3").getAsString());
        }

        // "evecomplete" opens the finished tab
        assertTrue(ServerRule.waitFor(() -> rows(list) == 1 && "已经完成".equals(text(row(list, 0), R.id.statetv))));
        // Deleting also goes through a confirm dialog; the server only marks the order hidden.
        tap(row(list, 0).findViewById(R.id.delbtn));
        confirm("确定");
        assertTrue(ServerRule.waitFor(() -> rows(list) == 0));
        assertTrue(order(no).hidden);
    }
}
