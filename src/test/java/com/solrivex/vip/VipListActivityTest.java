/*
 * Reaches the goods list from the home screen and checks paging, the tap that opens a goods'
 * detail, and the search box. Searching with an empty box only shows a toast. Searching with text
 * clears the box and opens the search screen, which lists the matching goods and opens their
 * details in the same way.
 */
package com.solrivex.vip;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solrivex.HomeActivity;
import com.solrivex.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.ServerRule;

import static com.solrivex.vip.VipScreens.next;
import static com.solrivex.vip.VipScreens.rows;
import static com.solrivex.vip.VipScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipListActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    @Test
    public void goodsArePagedAndTheSearchOpensTheFilteredList() {
        // Starts at the home screen so the list is reached through its real entry and its start
        // intent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home, R.id.vip_home);
        VipListActivity list = next(home, VipListActivity.class);
        final ListView goods = (ListView) list.findViewById(R.id.xlist_view);
        // seed: twelve goods, ten a page
        assertTrue(ServerRule.waitFor(() -> rows(goods) == 10));
        // Called directly, standing in for the pull-up gesture. 10 + 2 rows = 12.
        list.onLoadMore();
        assertTrue(ServerRule.waitFor(() -> rows(goods) == 12));

        // Position 1 is the first data row, because the header sits at 0. That row is goods 1.
        goods.performItemClick(VipScreens.row(goods, 0), 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(VipDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("GoodsID"));

        tap(list, R.id.vip_search_iv);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty search starts no screen at all.
        assertNull(shadowOf(list).getNextStartedActivity());

        EditText box = (EditText) list.findViewById(R.id.vip_search_ev);
        box.setText("贵宾厅");
        tap(list, R.id.vip_search_iv);
        // The box is emptied once the search screen has been started.
        assertEquals("", box.getText().toString());
        VipListSearchActivity search = next(list, VipListSearchActivity.class);
        assertEquals("贵宾厅", ((TextView) search.findViewById(R.id.midtitle)).getText().toString());
        final ListView found = (ListView) search.findViewById(R.id.xlist_view);
        // seed: five goods are lounges ("贵宾厅")
        assertTrue(ServerRule.waitFor(() -> rows(found) == 5));
        // Position 2 is data row 1 (after the header), which is goods 2.
        found.performItemClick(VipScreens.row(found, 1), 2, 2);
        assertEquals("2", shadowOf(search).getNextStartedActivity().getStringExtra("GoodsID"));
    }
}
