/*
 * Exercises HomeActivity's three-tab toolbar and the login gate on the mine tab. tab() clicks a
 * toolbar child and idles the main looper so the fragment switch runs before views are checked.
 * Which fragment is on screen is read from whether one view of each tab is shown. The stub server
 * feeds the call-centre list. The @After methods silence the stub and clear the user, so a login
 * in one test cannot reach the next.
 */
package com.solrivex;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.na517.flight.FlightSearchActivity;
import com.na517.model.Na517UserInfo;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.ToolBar;
import com.solrivex.personcenter.LoginActivity;
import com.solrivex.personcenter.MainOrderActivity;
import com.solrivex.pojo.UserInfo;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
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
     * Index 0 shows the view with air_order, 1 the one with fl_search and 2 the one with
     * mine_pcenter, as the assertions below rely on.
     */
    private static void tab(HomeActivity activity, int index) {
        ToolBar bar = (ToolBar) activity.findViewById(R.id.home_toolbar);
        bar.getChildAt(index).performClick();
        // The click only posts the switch, and idling the looper runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesItsThreeTabsAndKeepsEachFragment() {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(3, ((ToolBar) activity.findViewById(R.id.home_toolbar)).getChildCount());
        // The first tab is the one shown at start.
        assertTrue(activity.findViewById(R.id.air_order).isShown());
        assertFalse(activity.findViewById(R.id.home_mine).isShown());

        tab(activity, 1);
        assertFalse(activity.findViewById(R.id.air_order).isShown());
        assertTrue(activity.findViewById(R.id.fl_search).isShown());
        final ListView hot = (ListView) activity.findViewById(R.id.list_hottips);
        // The hot list fills from the stub after the tab opens, so its count is waited for and
        // kept for comparison.
        assertTrue(ServerRule.waitFor(() -> hot.getAdapter().getCount() > 0));
        int hotCount = hot.getAdapter().getCount();

        tab(activity, 2);
        assertTrue(activity.findViewById(R.id.mine_pcenter).isShown());
        assertFalse(activity.findViewById(R.id.fl_search).isShown());
        assertFalse(activity.findViewById(R.id.air_order).isShown());

        // back to the call centre: the same fragment is shown again, its list is not loaded twice
        tab(activity, 1);
        // This is only a one-second delay that gives any repeat load time to happen, so the
        // waitFor result is ignored.
        final long settle = System.currentTimeMillis() + 1000;
        ServerRule.waitFor(() -> System.currentTimeMillis() > settle);
        assertTrue(activity.findViewById(R.id.fl_search).isShown());
        // An unchanged count shows the list was not loaded again, and the fragment manager must
        // hold exactly two fragments.
        assertEquals(hotCount, hot.getAdapter().getCount());
        assertEquals(2, activity.getFragmentManager().getFragments().size());

        tab(activity, 0);
        assertTrue(activity.findViewById(R.id.air_order).isShown());
        assertFalse(activity.findViewById(R.id.fl_search).isShown());
    }

    @Test
    public void mineRowsAskForLoginUntilAUserIsIn() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tab(activity, 2);
        // With no user set, a mine row leads to LoginActivity; the logout method clears the user
        // after every test.
        activity.findViewById(R.id.mine_order).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        UserInfo.Data user = new UserInfo.Data();
        user.setUid("7");
        user.setUcode("u7");
        user.setReal_name("王五");
        user.setPhone("13800000007");
        user.setIs_vip("2");
        user.setUser_card("110101199003077774");
        // Once setUserdata holds a user, the same row opens the order list instead.
        BaseApplication.setUserdata(user);
        activity.findViewById(R.id.mine_order).performClick();
        assertEquals(MainOrderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.mine_flight).performClick();
        Intent flight = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), flight.getComponent().getClassName());
        // The user's name, phone and card number are copied into the serialized Na517UserInfo.
        // idType must come out "1", and the origin city may be null or empty.
        Na517UserInfo param = (Na517UserInfo) flight.getSerializableExtra("userParam");
        assertEquals("王五", param.userName);
        assertEquals("13800000007", param.userPhone);
        assertEquals("1", param.idType);
        assertEquals("110101199003077774", param.userIdNumber);
        assertTrue(param.orgCity == null || param.orgCity.isEmpty());
    }
}
