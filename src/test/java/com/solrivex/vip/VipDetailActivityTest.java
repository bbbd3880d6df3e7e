/*
 * Tests the goods detail screen against a stub server. open starts the activity with a GoodsID and
 * waits until the goods name is filled in, which marks the answer as shown. The tests cover
 * leaving before the answer arrives, the three tabs (base data with a banner gallery, a web page,
 * and paged comments), and online buying. Online buying needs a sign-in and its price depends on
 * the user. Two @After methods reset the stub server and sign the user out, so no test inherits
 * another's state.
 */
package com.solrivex.vip;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.AutoScrollViewPager;
import com.solrivex.personcenter.LoginActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.ServerRule;

import static com.solrivex.vip.VipScreens.rows;
import static com.solrivex.vip.VipScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipDetailActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @After
    public void logout() {
        // Clears the signed-in user, so each test starts signed out.
        BaseApplication.setUserdata(null);
    }

    private static VipDetailActivity open(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipDetailActivity.class).putExtra("GoodsID", goodsId);
        VipDetailActivity detail = Robolectric.buildActivity(VipDetailActivity.class, intent).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.goods_name);
        // A non-empty goods name is the sign that the server's answer reached the screen.
        assertTrue(ServerRule.waitFor(() -> name.getText().length() > 0));
        return detail;
    }

    @Test
    public void leavingBeforeTheGoodsArriveIsHarmless() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipDetailActivity.class).putExtra("GoodsID", "1");
        // Destroyed after start without being resumed, so the screen is gone while its request is
        // still pending.
        Robolectric.buildActivity(VipDetailActivity.class, intent).create().start().destroy();
        // coming back: the answer to the left screen is delivered while this one loads
        open("1");
        ServerRule.quiet();
        // Idling the main looper delivers whatever is still queued; the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threeTabsShowTheGoodsItsGalleryItsPageAndPagedComments() {
        VipDetailActivity detail = open("1");
        assertEquals("首都机场T3贵宾厅", ((TextView) detail.findViewById(R.id.goods_name)).getText().toString());
        assertEquals("￥300.00", ((TextView) detail.findViewById(R.id.goods_price)).getText().toString());
        assertEquals("￥200.00", ((TextView) detail.findViewById(R.id.goods_vip_price)).getText().toString());

        AutoScrollViewPager banners = (AutoScrollViewPager) detail.findViewById(R.id.vip_base_data_vp);
        assertEquals(5, banners.getAdapter().getCount());
        // Tapping a banner opens the gallery with every banner URL, not just the tapped one.
        banners.getChildAt(0).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), gallery.getComponent().getClassName());
        ArrayList<String> urls = gallery.getStringArrayListExtra("imageUrls");
        assertEquals(5, urls.size());
        assertEquals("http://travel-app.example/Uploads/goods/1/img1.png", urls.get(0));
        // Position 2 is zero-based, so the indicator reads "3/5".
        gallery.putExtra("position", 2);
        ImageDetailsActivity images = Robolectric.buildActivity(ImageDetailsActivity.class, gallery).setup().get();
        assertEquals("3/5", ((TextView) images.findViewById(R.id.image_details_indicator)).getText().toString());
        final View photo = images.findViewById(R.id.full_image);
        // The full image becomes visible only once it has loaded, hence the wait.
        assertTrue(ServerRule.waitFor(() -> photo.getVisibility() == View.VISIBLE));

        tap(detail, R.id.vip_toolbar_detail_rb);
        WebView page = (WebView) detail.findViewById(R.id.vip_detail_web);
        assertTrue(page.isShown());
        assertEquals("http://travel-app.example/Uploads/goods/1/detail.html", shadowOf(page).getLastLoadedUrl());

        tap(detail, R.id.vip_toolbar_comment_rb);
        final ListView comments = (ListView) detail.findViewById(R.id.xlist_view);
        assertTrue(comments.isShown());
        // seed: twelve comments on goods 1, newest first, ten a page
        assertTrue(ServerRule.waitFor(() -> rows(comments) == 10));
        View newest = VipScreens.row(comments, 0);
        assertEquals("下次还会再来。", ((TextView) newest.findViewById(R.id.vip_comment_item_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.image_three).getVisibility());

        VipCommentFragment fragment = null;
        for (Fragment f : detail.getFragmentManager().getFragments()) {
            if (f instanceof VipCommentFragment) {
                fragment = (VipCommentFragment) f;
            }
        }
        // The next page adds the remaining two comments: 10 + 2 = 12 rows.
        fragment.onLoadMore();
        assertTrue(ServerRule.waitFor(() -> rows(comments) == 12));
        // a pull to refresh starts the paging again
        fragment.onRefresh();
        // After a refresh, the list holds only the first page again, so it is replaced rather than
        // appended to.
        assertTrue(ServerRule.waitFor(() -> rows(comments) == 10));
        fragment.onLoadMore();
        assertTrue(ServerRule.waitFor(() -> rows(comments) == 12));

        tap(detail, R.id.vip_toolbar_base_rb);
        assertTrue(detail.findViewById(R.id.goods_name).isShown());
        // The content area still holds three children after switching back to the base tab.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.vip_content)).getChildCount());
    }

    @Test
    public void onlineBuyAsksForALoginThenOrdersAtTheUsersPrice() {
        VipDetailActivity detail = open("2");
        tap(detail, R.id.online_buy_btn);
        // Without a signed-in user, buying opens the login screen instead of the order form.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        VipScreens.signIn("2", 0);
        tap(detail, R.id.online_buy_btn);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(InputOrderInfoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("Good_Id"));
        assertEquals("浦东机场T2贵宾厅", order.getStringExtra("goods_name"));
        // The order carries the goods id, its name and a price of 280.00 for this user.
        assertEquals("280.00", order.getStringExtra("money"));

        VipScreens.signIn("1", 0);
        tap(detail, R.id.online_buy_btn);
        // A different signed-in user is charged 180.00 for the same goods, so the price follows
        // the user.
        assertEquals("180.00", shadowOf(detail).getNextStartedActivity().getStringExtra("money"));
    }
}
