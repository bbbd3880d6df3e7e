/*
 * Shared steps of the goods and order tests. It signs in fresh accounts by storing the server's
 * user JSON as the app's user data. It places orders and calls order paths directly over HTTP,
 * reading fields from the JSON answer. It opens the screen an activity started last. It taps views
 * and then runs the main looper, so work the tap posted is done before the test checks. It also
 * counts and builds list rows while leaving out XListView's header and footer.
 */
package com.solrivex.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solrivex.base.BaseApplication;
import com.solrivex.pojo.UserInfo;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubserver.PersonApi;
import stubserver.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the goods and goods-order tests. */
public final class VipScreens {
    /**
     * Offset from the clock so that separate runs are unlikely to reuse a number. For example,
     * 13700000000 + 12345 × 1000 = 13712345000. Each sign-in then takes the next number.
     */
    private static long nextPhone = 13700000000L + (System.nanoTime() % 100000) * 1000;

    private VipScreens() {
    }

    /** A fresh account of this VIP grade ("1", "2", "3") and balance, signed in as the login screen would. */
    public static synchronized Users.User signIn(String isVip, double balance) {
        Users.User u = Users.createWithBalance(String.valueOf(nextPhone++), "abc123", balance);
        u.is_vip = isVip;
        BaseApplication.setUserdata(new Gson().fromJson(PersonApi.userJson(u).toString(), UserInfo.Data.class));
        return u;
    }

    /** Places a goods order for the user straight on the server; returns its order number. */
    public static String order(Users.User u, String goodsId, int num) throws Exception {
        String url = "http://travel-app.example/api.php/orderadd/add?ucode=" + u.ucode + "&buy_num=" + num
                + "&goods_id=" + goodsId + "&buyer_name=" + URLEncoder.encode("同行人", "UTF-8")
                + "&buyer_phone=13000000000&use_times=1900000000&Pay_way=1";
        try (InputStream in = new URL(url).openStream()) {
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new com.google.gson.JsonParser().parse(json).getAsJsonObject()
                    .getAsJsonObject("data").get("order_number").getAsString();
        }
    }

    /** Calls one of the app server's goods-order paths for the user; returns the status code. */
    public static int call(Users.User u, String path, String query) throws Exception {
        String url = "http://travel-app.example/api.php/" + path + "?ucode=" + u.ucode + "&" + query;
        try (InputStream in = new URL(url).openStream()) {
            String json = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return new com.google.gson.JsonParser().parse(json).getAsJsonObject()
                    .getAsJsonObject("status").get("code").getAsInt();
        }
    }

    /** Opens the screen the activity started last (it must be of this class). */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a view; ButterKnife's click listeners take one tap per frame, so the frame is let run. */
    public static void tap(View v) {
        v.performClick();
        settle();
    }

    public static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    /**
     * Runs every task already posted to the main looper, such as dialogs, toasts and callbacks
     * posted back from background threads.
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Data rows of a list (XListView adds a header and a footer). */
    public static int rows(ListView list) {
        // A missing adapter counts as zero rows. For example, 12 adapter items with one header and
        // one footer give 10.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of data row i (after the headers), made by the list's adapter. */
    public static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh view. The index is moved past the
        // headers, so row 0 is the first data row.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }
}
