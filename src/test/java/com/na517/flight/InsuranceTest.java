/*
 * Covers the insurance flow from end to end: the tip the order screen raises once, the tip's link
 * to the web details page, and a passenger who buys a product and carries it into a submitted
 * order. Tests sign in through OrderTestSupport.login, build each activity from an intent and
 * follow hand-offs by reading the started-activity queue. The purchase test fills the shared
 * Na517App.insuranceList by hand and completes the passenger form. It feeds the resulting list to
 * a running order screen through newIntent, then checks the order the stub server stored.
 */
package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.na517.Na517App;
import com.na517.model.Passenger;
import com.na517.model.response.OrderInfoData;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.FlightOrderApi;
import stubserver.ServerRule;

import static com.na517.flight.FlightTestSupport.id;
import static com.na517.flight.FlightTestSupport.text;
import static com.na517.flight.FlightTestSupport.view;
import static com.na517.flight.OrderTestSupport.click;
import static com.na517.flight.OrderTestSupport.createOrderIntent;
import static com.na517.flight.OrderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Drains the started-activity queue until an intent for target appears. Intents for other
     * screens are popped and lost on the way, and null means none was queued.
     */
    private static Intent next(Activity a, Class<?> target) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            // Intents with no component are skipped, as are those for other classes.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void theTipOpensOnceAndLeadsToTheInsuranceDetails() {
        OrderTestSupport.login("ins_tip");
        // Resets the stored guide value so the first order screen raises the tip; the second
        // screen then proves it is raised only once.
        ConfigUtils.setInsuranceGuide(RuntimeEnvironment.getApplication(), 0);
        CreateOrderActivity first = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("张伟", OrderTestSupport.ID_ZHANG, "13800138001")).setup().get();
        // The tip intent is kept so the tip screen can be built from it after the second order
        // screen is checked.
        Intent tipIntent = next(first, InsuranceTipActivity.class);
        CreateOrderActivity second = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("张伟", OrderTestSupport.ID_ZHANG, "13800138001")).setup().get();
        assertNull(next(second, InsuranceTipActivity.class));

        InsuranceTipActivity tip = Robolectric.buildActivity(InsuranceTipActivity.class, tipIntent).setup().get();
        // The tip text is the online configuration's (its built-in text only stands in when that is empty).
        assertTrue(text(view(tip, "insurance_detail_tip")).contains("航空意外险"));
        // The details link gets a raw ACTION_DOWN at (1, 1) rather than performClick, so it must
        // react to the touch itself.
        long t = SystemClock.uptimeMillis();
        view(tip, "insurance_detail").dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Intent web = shadowOf(tip).getNextStartedActivity();
        assertEquals(WebViewDisplayInfoActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(0, web.getIntExtra("open_type", -1));
        // The tip finishes itself as it opens the details page.
        assertTrue(tip.isFinishing());

        WebViewDisplayInfoActivity page = Robolectric.buildActivity(WebViewDisplayInfoActivity.class, web).setup().get();
        assertEquals("保险详情", text(view(page, "view_title_tv")));
        // The page loads exactly the url it was handed in the intent.
        assertEquals(web.getStringExtra("url"), shadowOf(page.webView).getLastLoadedUrl());
    }

    @Test
    public void aPassengerBuysInsuranceWithAnIdCardAndTheOrderCarriesIt() {
        OrderTestSupport.login("ins_buy");
        // The products the flight selection loaded (InsuranceProduct).
        Na517App.insuranceList.clear();
        // One product, sale price 30 and buyer price 20. The screens show the 30 to the passenger,
        // while the order total adds the 20.
        InsuranceUtils.addInsurances("[{\"KeyID\":\"1\",\"ProductName\":\"航意险\",\"SalePrice\":30,\"BuyerPrice\":20,\"RealPrice\":30}]");

        // EntrTye 0 with an empty passengerLists opens the form for a new passenger.
        AddUpdatePassengerActivity add = Robolectric.buildActivity(AddUpdatePassengerActivity.class,
                new Intent().putExtra("EntrTye", 0).putExtra("passengerLists", new ArrayList<Passenger>())).setup().get();
        type(add, "addpass_edit_name", "张伟");
        type(add, "addpass_edit_id_num", OrderTestSupport.ID_ZHANG);

        click(add, "book_add_passenger_layout_usertype");
        // Position 1 of the ID type list is the passport.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // passport
        assertEquals("护照", text(view(add, "book_add_passenger_text_id")));
        click(add, "addpass_layout_insurance");
        // With a passport the insurance row refuses with a toast instead of listing products.
        assertEquals("购买保险现只支持身份证", ShadowToast.getTextOfLatestToast());

        click(add, "book_add_passenger_layout_usertype");
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // ID card
        click(add, "addpass_layout_insurance");
        // The product dialog is the latest one shown, and its list holds the single seeded
        // product.
        Dialog products = ShadowDialog.getLatestDialog();
        ((ListView) products.findViewById(id(add, "insurance_type_list"))).performItemClick(null, 0, 0);
        assertEquals("￥30", text(view(add, "addpass_text_insurance_num")));

        // Saving hands the passenger list to ChoicePassengersActivity, and the chosen product's
        // KeyID 1 travels on the passenger.
        click(add, "addpass_btn_save");
        Intent chosen = next(add, ChoicePassengersActivity.class);
        ArrayList<?> list = (ArrayList<?>) chosen.getSerializableExtra("passengerLists");
        assertEquals("1", ((Passenger) list.get(0)).Insurance.KeyID);

        // The order screen opens with an empty passenger and then receives the list through
        // newIntent, as it does when passenger selection returns.
        ActivityController<CreateOrderActivity> c = Robolectric.buildActivity(CreateOrderActivity.class,
                createOrderIntent("", "", "13800138001")).setup();
        CreateOrderActivity order = c.get();
        c.newIntent(new Intent(order, CreateOrderActivity.class).putExtra("EntrTye", 0).putExtra("passengerLists", list));
        assertEquals("成人套餐（保险30元）", text(view(order, "create_order_pass_insurance")));
        assertEquals("行程单+保险发票", text(view(order, "create_order_send_type_tv")));
        // 1266 for the ticket and the insurance at its buyer price 20.
        assertEquals("订单总价：￥1286", text(view(order, "create_order_text_sum_prices")));

        click(order, "create_order_btn_submit");
        // The wait checks the component, because only the pay screen carries the created order.
        assertTrue(ServerRule.waitFor(() -> {
            Intent i = shadowOf(order).peekNextStartedActivity();
            return i != null && PayConfirmActivity.class.getName().equals(i.getComponent().getClassName());
        }));
        OrderInfoData data = (OrderInfoData) shadowOf(order).getNextStartedActivity().getSerializableExtra("orderInfoResult");
        // The server's price sum is 1266. The insurance's 20, part of the on-screen 1286, is not
        // in priceSum.
        assertEquals(1266.0, data.priceSum, 0.001);
        // Reads the stored order back from the stub server by its id, to confirm the KeyID was
        // sent with the passenger.
        Map<?, ?> passenger = (Map<?, ?>) ((List<?>) FlightOrderApi.order(data.orderBase.id).get("PassagerList")).get(0);
        assertEquals("1", ((Map<?, ?>) passenger.get("Insurance")).get("KeyID"));
    }
}
