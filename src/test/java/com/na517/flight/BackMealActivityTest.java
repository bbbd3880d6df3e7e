/*
 * Drives the fare-rules screen and the refund screen. BackMealActivity is built from the extras
 * the seat list sends. The tests check that the rules are fetched and shown, or that the no-rules
 * panel appears, and that booking from the price bar hands the rules to CreateOrderActivity. They
 * also check that applying for a refund opens the dialer.
 */
package com.na517.flight;

import android.content.Intent;

import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerRule;

import static com.na517.flight.OrdersFixture.started;
import static com.na517.flight.OrdersFixture.text;
import static com.na517.flight.OrdersFixture.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackMealActivityTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /** The rules dialog as the seat list opens it for one seat ("a": fetch the rules). */
    private static Intent rulesOf(String seat, String rules) {
        // The price bar is expected to start with the 980 settle price, not the 1000 ticket price.
        FlightSeatResult fare = new FlightSeatResult();
        fare.SeatCode = seat;
        fare.SeatMsg = "经济舱";
        fare.Discount = 100;
        fare.AduTicketPrice = 1000;
        fare.SettlePrice = 980;
        fare.ReturnMoney = 20;
        FlightSeatParam seatParam = new FlightSeatParam();
        seatParam.flightNo = "CA1831";
        seatParam.orgCity = "PEK";
        seatParam.dstCity = "SHA";
        OrderInfo order = new OrderInfo();
        order.orgDate = "2030-06-01";
        order.orgTime = "08:30";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackMealActivity.class);
        intent.putExtra("rules", rules);
        intent.putExtra("flightInfo", fare);
        intent.putExtra("mSeatParam", seatParam);
        intent.putExtra("mVoyageParam", new VoyageInfoParam());
        intent.putExtra("orderInfo", order);
        return intent;
    }

    @Test
    public void fetchesTheSeatsRulesAndBooksFromThePriceBar() {
        OrdersFixture.startFlightModule();
        // Rules "a" make the activity fetch the rules, so the content panel shows only after the
        // server answers; hence the wait.
        final BackMealActivity a = Robolectric.buildActivity(BackMealActivity.class, rulesOf("Y", "a")).setup().get();
        assertTrue(ServerRule.waitFor(() -> view(a, "back_meal_content_lay").isShown()));
        assertTrue(text(a, "back_meal_change_condition_content_tv").contains("免费"));
        assertTrue(text(a, "back_meal_return_content_tv").contains("￥50"));
        assertTrue(view(a, "signed_lay").isShown());
        // Only the start is checked, so any text after the price does not matter.
        assertTrue(text(a, "back_meal_price_tv").startsWith("￥980"));

        view(a, "back_meal_price_Bt").performClick();
        Intent book = started(a);
        assertEquals(CreateOrderActivity.class.getName(), book.getComponent().getClassName());
        // The booking intent carries the rules under the key "ruels", spelled that way.
        assertEquals(a.rules, book.getStringExtra("ruels"));
    }

    @Test
    public void rulesWithNoPartShowTheNoRulesPanel() {
        OrdersFixture.startFlightModule();
        // Rules "f&f&f" need no waiting: the no-rules panel is already shown when setup returns.
        BackMealActivity a = Robolectric.buildActivity(BackMealActivity.class, rulesOf("L", "f&f&f")).setup().get();
        assertTrue(view(a, "back_meal_net_error_lay").isShown());
        assertFalse(view(a, "back_meal_content_lay").isShown());
    }

    @Test
    public void applyingForARefundDialsTheServiceDesk() {
        OrdersFixture.startFlightModule();
        ApplyBackMeal a = Robolectric.buildActivity(ApplyBackMeal.class).setup().get();
        view(a, "backmeal_layout_btn").performClick();
        Intent dial = started(a);
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000517", String.valueOf(dial.getData()));
    }
}
