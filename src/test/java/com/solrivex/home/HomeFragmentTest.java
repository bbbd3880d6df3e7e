/*
 * Tests HomeActivity's first tab: the banner pager fed by the stub server and the booking
 * shortcuts. Banners must load, turn on their own, and open a goods page only when they link one.
 * The shortcuts require a user and then open About2Activity with their own title and URL.
 * findWebView is shared with other tests to find the WebView inside an activity. logout clears the
 * user after every test, so the login gate is closed at the start of each one.
 */
package com.solrivex.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.solrivex.HomeActivity;
import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.AutoScrollViewPager;
import com.solrivex.net.APIMannager;
import com.solrivex.personcenter.About2Activity;
import com.solrivex.personcenter.LoginActivity;
import com.solrivex.pojo.UserInfo;
import com.solrivex.vip.VipDetailActivity;
import com.solrivex.vip.VipListActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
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

    @Test
    public void bannersLoadAndAGoodsBannerOpensItsGoods() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final AutoScrollViewPager pager = (AutoScrollViewPager) activity.findViewById(R.id.vip_base_data_vp);
        // seed: images in slots 1, 2 and 4; slots 1 and 4 link goods 1 and 3, slot 2 links nothing
        assertTrue(ServerRule.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3));
        // Idling lets the pager lay out its pages before items are read or clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // the pager turns by itself every two seconds
        int first = pager.getCurrentItem();
        // 2100 ms is just past one two-second turn, so exactly one step is expected.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        assertEquals(first + 1, pager.getCurrentItem());
        ShadowActivity shadow = shadowOf(activity);

        // Child 0 must open goods "1" and child 1 nothing, matching seed slots 1 and 2.
        pager.getChildAt(0).performClick();
        Intent goods = shadow.getNextStartedActivity();
        assertEquals(VipDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("GoodsID"));

        pager.getChildAt(1).performClick();
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void bookingShortcutsNeedALoginThenOpenTheBookingPage() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.air_order).performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Even an empty UserInfo.Data is enough for the shortcuts to treat a user as logged in.
        BaseApplication.setUserdata(new UserInfo.Data());
        // The three arrays line up by index: button, title resource and expected URL.
        int[] buttons = {R.id.air_order, R.id.hotel_order, R.id.spot, R.id.subway};
        int[] titles = {R.string.flight_book, R.string.hotel_book, R.string.spot_book, R.string.subway_book};
        String[] urls = {APIMannager.flight_book, APIMannager.hotel_book, APIMannager.spot_book, APIMannager.subwap_book};
        Intent page = null;
        for (int i = 0; i < buttons.length; i++) {
            // the shortcuts ignore a second tap within the debounce window
            shadowOf(Looper.getMainLooper()).idle();
            activity.findViewById(buttons[i]).performClick();
            page = shadow.getNextStartedActivity();
            assertEquals(About2Activity.class.getName(), page.getComponent().getClassName());
            assertEquals(activity.getString(titles[i]), page.getStringExtra("bar_title"));
            // The booking URL travels as load_Url, not the Abouturl extra that the article pages
            // use.
            assertEquals(urls[i], page.getStringExtra("load_Url"));
        }
        // Only the last page started, subway, is opened, and its WebView must have loaded
        // subwap_book.
        About2Activity web = Robolectric.buildActivity(About2Activity.class, page).setup().get();
        WebView webView = findWebView(web.getWindow().getDecorView());
        assertEquals(APIMannager.subwap_book, shadowOf(webView).getLastLoadedUrl());

        // The VIP entry needs no debounce idle because it is tapped once.
        activity.findViewById(R.id.vip_home).performClick();
        assertEquals(VipListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree. It returns the first WebView reached, or null when the
     * tree has none.
     */
    public static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
