/*
 * Drives the order list screen through a stub server and checks paging, pull-to-refresh, tab
 * switching, the offline error view and the hand-off to the order detail. Each test first starts
 * the flight module for a fresh user and books orders through OrdersFixture, so the row counts
 * asserted depend only on that test's own bookings. Loading is asynchronous, so every check after
 * an action polls with ServerRule.waitFor. Screens opened by a tap are read back through
 * OrdersFixture.started and, where needed, built from that intent.
 */
package com.na517.flight;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.na517.model.response.OrderInfoData;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.FlightOrderApi;
import stubserver.ServerRule;

import static com.na517.flight.OrdersFixture.book;
import static com.na517.flight.OrdersFixture.started;
import static com.na517.flight.OrdersFixture.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    /**
     * One stub server serves every test in the class; the method below runs ServerRule.quiet after
     * each test.
     */
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** The footer row of one of the two lists (the "load more" row under the orders). */
    private static View footer(ListView list) {
        // getAdapter returns the list's wrapping adapter, which also counts header and footer
        // rows, so position getCount() - 1 is the footer row and not the last order.
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    @Test
    public void listsTwoTabsLoadsMorePagesAndOpensAnOrder() {
        // A fresh user per test keeps orders booked by other tests out of the counts asserted
        // below.
        OrdersFixture.startFlightModule();
        // Eleven pending orders are one more than the first page shows, so the list starts with 10
        // rows and the footer tap adds the eleventh.
        for (int i = 0; i < 11; i++) {
            book("Y", "乘客" + i);
        }
        String paid = book("M", "李四", "王五");
        // Status 2 moves this order out of the pending list; it is the only row the second tab
        // loads, hence the count of 1 there and the detail check below.
        FlightOrderApi.setOrderStatus(paid, 2);

        final OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The activity loads its first page in the background, so the count is polled rather than
        // read once.
        assertTrue(ServerRule.waitFor(() -> a.noPayAdapter.getCount() == 10));
        assertTrue(view(a, "order_list_listview_no_pay").isShown());

        // The footer asks for the next page; the last page hides it.
        footer(a.views.pendingList).performClick();
        assertTrue(ServerRule.waitFor(() -> a.noPayAdapter.getCount() == 11));
        // Pulling the list down reloads the first page and keeps the rows already loaded.
        book("Y", "新乘客");
        // Calls the pull-down listener directly; the count must reach 12, the 11 rows already
        // shown plus the order just booked.
        a.views.pendingListView.onRefresh();
        assertTrue(ServerRule.waitFor(() -> a.noPayAdapter.getCount() == 12));

        // Tapping the second tab's title switches the visible list and starts its load.
        view(a, "order_list_text_pay").performClick();
        assertTrue(ServerRule.waitFor(() -> a.payedAdapter.getCount() == 1));
        assertTrue(view(a, "order_list_listview_payed").isShown());
        assertFalse(view(a, "order_list_listview_no_pay").isShown());

        // Rows sit under the list's one header row.
        a.views.completedList.performItemClick(null, 1, 0);
        // started consumes the detail intent, so a later call would wait for the next screen
        // instead.
        Intent detail = started(a);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the whole order serialized under "orderinfo"; its two passengers
        // are the two booked with it.
        OrderInfoData data = (OrderInfoData) detail.getSerializableExtra("orderinfo");
        assertEquals(paid, data.orderBase.id);
        assertEquals(2, data.listPassengers.size());
    }

    @Test
    public void showsTheErrorViewWhenOfflineAndRetries() {
        OrdersFixture.startFlightModule();
        book("Y", "赵六");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the device can be brought back online for the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network info the screen shows the error view instead of requesting
        // orders.
        shadowOf(cm).setActiveNetworkInfo(null);

        final OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        assertTrue(ServerRule.waitFor(() -> view(a, "network_failed").isShown()));
        // Nothing was loaded while offline.
        assertEquals(0, a.noPayAdapter.getCount());

        // The retry only succeeds once the network is restored first.
        shadowOf(cm).setActiveNetworkInfo(online);
        view(a, "net_error_btn_retry").performClick();
        assertTrue(ServerRule.waitFor(() -> a.noPayAdapter.getCount() == 1));
        assertTrue(view(a, "order_list_listview_no_pay").isShown());
        assertFalse(view(a, "network_failed").isShown());
    }

    @Test
    public void theSearchTitleButtonOpensTheOrdersAndAnEmptyTabShowsTheEmptyView() {
        OrdersFixture.startFlightModule();
        // Booking starts the flight session; from then on the search title's button opens the orders.
        book("Y", "钱二");
        // The search screen is built after the booking, which started the flight session its title
        // button depends on.
        FlightSearchActivity search = Robolectric.buildActivity(FlightSearchActivity.class).setup().get();
        view(search, "view_login_btn").performClick();
        Intent orders = started(search);
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());

        // Built from the intent the search screen sent, so the list screen receives exactly those
        // extras.
        final OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, orders).setup().get();
        assertTrue(ServerRule.waitFor(() -> a.noPayAdapter.getCount() == 1));
        view(a, "order_list_text_pay").performClick();
        // No order was moved to another status, so the second tab loads nothing and shows its
        // empty view.
        assertTrue(ServerRule.waitFor(() -> view(a, "no_more_data").isShown()));
        assertEquals(0, a.payedAdapter.getCount());
    }
}
