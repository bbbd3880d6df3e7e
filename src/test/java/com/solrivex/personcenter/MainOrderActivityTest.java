/*
 * Checks where each row of the order menu leads by reading the intents the menu starts; apart from
 * the spot sub-menu, no started screen is built. Goods orders open MyorderActivity with action
 * "com.cn.main" and VIP upgrade orders open ViporderlistActivity. The flight, hotel, subway and
 * spot lists open About2Activity with a title and a page address from APIMannager.
 */
package com.solrivex.personcenter;

import android.content.Intent;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.vip.VipScreens;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;

import static com.solrivex.vip.VipScreens.next;
import static com.solrivex.vip.VipScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainOrderActivityTest {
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
     * getNextStartedActivity removes the oldest pending start, so the checks stay in step only if
     * each tapped row starts exactly one activity.
     */
    private static void opensWebList(android.app.Activity from, int row, int title, String url) {
        tap(from, row);
        Intent page = shadowOf(from).getNextStartedActivity();
        assertEquals(About2Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(from.getString(title), page.getStringExtra("bar_title"));
        assertEquals(url, page.getStringExtra("load_Url"));
    }

    @Test
    public void theOrderMenuOpensGoodsOrdersVipOrdersAndTheWebOrderLists() {
        VipScreens.signIn("2", 0);
        MainOrderActivity menu = Robolectric.buildActivity(MainOrderActivity.class).setup().get();
        tap(menu, R.id.viporderrl);
        Intent goods = shadowOf(menu).getNextStartedActivity();
        assertEquals(MyorderActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("com.cn.main", goods.getAction());

        opensWebList(menu, R.id.airorderrl, R.string.flight_order, APIMannager.flight_orderlist);
        opensWebList(menu, R.id.rl_hotel_orders, R.string.hotel_order, APIMannager.hotel_orderlist);
        opensWebList(menu, R.id.rl_subway_orders, R.string.subway_book, APIMannager.subwap_orderlist);
        tap(menu, R.id.vipupdateorderrl);
        assertEquals(ViporderlistActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The spot row opens a second menu, built here so its rows can be tapped; both of its rows
        // use the spot_order title and differ only in the address.
        tap(menu, R.id.rl_spot_orders);
        MainOrder_SpotActivity spot = next(menu, MainOrder_SpotActivity.class);
        opensWebList(spot, R.id.tv_spot, R.string.spot_order, APIMannager.spot_orderlist);
        opensWebList(spot, R.id.tv_wanle, R.string.spot_order, APIMannager.wanle_orderlist);
    }
}
