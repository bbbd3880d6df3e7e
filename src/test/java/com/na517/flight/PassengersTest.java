/*
 * Exercises the passenger screens against a stub server: the chooser's checks, adding a passenger,
 * the frequent-traveller list with search and delete, and a refresh through PassengersService.
 * Each test signs in a user of its own through OrderTestSupport.login, so the travellers on the
 * server do not cross between tests. FlightOrderApi.travellers reads the server side, and
 * hasTraveller uses it to confirm that changes reached the server. openList waits until the list
 * screen mirrors the server before a test touches it.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.na517.model.Passenger;
import com.na517.util.PassengersService;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.FlightOrderApi;
import stubserver.ServerRule;

import static com.na517.flight.FlightTestSupport.text;
import static com.na517.flight.FlightTestSupport.view;
import static com.na517.flight.OrderTestSupport.ID_LI;
import static com.na517.flight.OrderTestSupport.ID_ZHANG;
import static com.na517.flight.OrderTestSupport.click;
import static com.na517.flight.OrderTestSupport.clickAlert;
import static com.na517.flight.OrderTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassengersTest {
    @ClassRule
    public static ServerRule server = new ServerRule();

    @After
    public void quiet() {
        ServerRule.quiet();
    }

    /**
     * Builds a passenger with idType 1 and pType "0"; only the name, ID number and selection flag
     * vary between callers.
     */
    private static Passenger passenger(String name, String idNumber, boolean selected) {
        Passenger p = new Passenger();
        p.name = name;
        p.idType = 1;
        p.idNumber = idNumber;
        p.pType = "0";
        p.selected = selected;
        return p;
    }

    private static boolean hasTraveller(String user, String name) {
        // Matches on the "Name" entry and returns on the first traveller found; equals is called
        // on the argument, so a traveller without a name cannot throw here.
        for (Map<String, Object> t : FlightOrderApi.travellers(user)) {
            if (name.equals(t.get("Name"))) {
                return true;
            }
        }
        return false;
    }

    private static PassengerListActivity openList(String user, int actionType) {
        // Starts with no passengers already chosen; actionType is the only thing callers vary.
        Intent intent = new Intent().putExtra("passengerLists", new ArrayList<Passenger>()).putExtra("actionType", actionType);
        PassengerListActivity a = Robolectric.buildActivity(PassengerListActivity.class, intent).setup().get();
        // Three conditions must hold together: the loaded passengers match the server's count, the
        // adapter shows them all, and the submit button is visible. Only then has the load
        // finished and the screen been rebuilt.
        assertTrue(ServerRule.waitFor(() -> a.allPassengers.size() == FlightOrderApi.travellers(user).size()
                && a.travellerAdapter.getCount() == a.allPassengers.size() && a.submitButton.isShown()));
        return a;
    }

    @Test
    public void choosingPassengersChecksTheSelectionAndReturnsItToTheOrder() {
        OrderTestSupport.login("pass_choose");
        ArrayList<Passenger> list = new ArrayList<Passenger>();
        list.add(passenger("张伟", ID_ZHANG, true));
        list.add(passenger("李娜", "310104199007082341", false));
        ChoicePassengersActivity a = Robolectric.buildActivity(ChoicePassengersActivity.class,
                new Intent().putExtra("passengerLists", list)).setup().get();
        // The header counts both passengers passed in, although only the first is flagged
        // selected.
        assertEquals("已选择成人2人，儿童0人", text(view(a, "passenger_no")));

        ListView rows = (ListView) view(a, "commpassger_lv");
        rows.performItemClick(null, 0, 0); // unselect 张伟
        click(a, "commpassger_btn_submit");
        // With no passenger selected, submit only shows a toast.
        assertEquals("您还未选择乘机人!", ShadowToast.getTextOfLatestToast());

        rows.performItemClick(null, 1, 1); // 李娜, whose ID number is wrong
        click(a, "commpassger_btn_submit");
        assertEquals("乘机人李娜身份证号码不正确.", ShadowToast.getTextOfLatestToast());
        // An invalid ID number blocks the move to the order screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // Corrects the ID number in the activity's own list. The selection made above is kept, so
        // the next submit passes the checks.
        a.passengers.get(1).idNumber = ID_LI;
        click(a, "commpassger_btn_submit");
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateOrderActivity.class.getName(), order.getComponent().getClassName());
        // EntrTye 0 is passed on to the order screen.
        assertEquals(0, order.getIntExtra("EntrTye", -1));
        List<?> chosen = (List<?>) order.getSerializableExtra("passengerLists");
        // Only selected passengers travel on; the unselected first passenger is left out.
        assertEquals(1, chosen.size());
        assertEquals("李娜", ((Passenger) chosen.get(0)).name);
    }

    @Test
    public void addingAPassengerChecksNameAndIdAndSavesIt() {
        OrderTestSupport.login("pass_add");
        AddUpdatePassengerActivity a = Robolectric.buildActivity(AddUpdatePassengerActivity.class,
                new Intent().putExtra("EntrTye", 0).putExtra("passengerLists", new ArrayList<Passenger>())).setup().get();

        // The name is checked before the ID number, so an empty form reports the missing name.
        click(a, "addpass_btn_save");
        assertEquals("请输入乘机人姓名", ShadowToast.getTextOfLatestToast());

        type(a, "addpass_edit_name", "刘洋");
        type(a, "addpass_edit_id_num", "510107199512014560"); // wrong check digit
        click(a, "addpass_btn_save");
        assertEquals("身份证号码不正确", ShadowToast.getTextOfLatestToast());

        type(a, "addpass_edit_id_num", "110108201506015676"); // born 2015: a child
        click(a, "addpass_btn_save");
        assertEquals("该乘机人未满12周岁，暂不支持儿童票预订", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        type(a, "addpass_edit_id_num", "510107199512014563");
        click(a, "addpass_btn_save");
        // Saving hands the new passenger straight to the chooser as the first entry of its list.
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(ChoicePassengersActivity.class.getName(), choose.getComponent().getClassName());
        Passenger added = (Passenger) ((List<?>) choose.getSerializableExtra("passengerLists")).get(0);
        assertEquals("刘洋", added.name);
        assertEquals(1, added.idType);
        // A signed-in user's new passenger becomes a frequent traveller on the server.
        assertTrue(ServerRule.waitFor(() -> hasTraveller("pass_add", "刘洋")));
    }

    @Test
    public void frequentTravellersLoadSearchAndGoToTheChooser() {
        OrderTestSupport.login("pass_list");
        PassengerListActivity a = openList("pass_list", 0);
        // This user has four travellers on the server.
        assertEquals(4, a.allPassengers.size());
        assertEquals("确认选择", text(view(a, "submit_btn_tip")));

        // The query narrows the search results to a single traveller.
        type(a, "search_edit", "LN");
        ListView found = (ListView) view(a, "search_list");
        assertTrue(ServerRule.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1));
        assertEquals("李娜", ((Passenger) found.getAdapter().getItem(0)).name);
        found.performItemClick(null, 0, 0);

        // confirmed while the search result still shows: the passenger is in both lists, and comes once
        click(a, "submit_btn");
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(ChoicePassengersActivity.class.getName(), choose.getComponent().getClassName());
        List<?> chosen = (List<?>) choose.getSerializableExtra("passengerLists");
        // The passenger selected through the search appears once, not once for each list it is
        // shown in.
        assertEquals(1, chosen.size());
        assertEquals("李娜", ((Passenger) chosen.get(0)).name);
    }

    @Test
    public void deletingATravellerRemovesItHereAndOnTheServer() {
        OrderTestSupport.login("pass_delete");
        PassengerListActivity a = openList("pass_delete", 4);
        int before = a.allPassengers.size();
        ListView list = (ListView) view(a, "travellers_list");
        Passenger first = (Passenger) list.getAdapter().getItem(0);
        // Calls the long-click listener directly for row 0, with no view, which is what opens the
        // confirmation dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertTrue(OrderTestSupport.alertMessage().contains(first.name));
        clickAlert(AlertDialog.BUTTON_POSITIVE);

        // The local list shrinks only after the server's answer arrives, hence the wait.
        assertTrue(ServerRule.waitFor(() -> a.allPassengers.size() == before - 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!hasTraveller("pass_delete", first.name));
    }

    @Test
    public void refreshSyncsTravellersAddedElsewhere() {
        OrderTestSupport.login("pass_sync");
        PassengerListActivity a = openList("pass_sync", 0);
        assertEquals(4, a.allPassengers.size());

        // A passenger added while booking reaches the server only.
        AddUpdatePassengerActivity add = Robolectric.buildActivity(AddUpdatePassengerActivity.class,
                new Intent().putExtra("EntrTye", 0)).setup().get();
        type(add, "addpass_edit_name", "赵六");
        type(add, "addpass_edit_id_num", "510107199512014563");
        click(add, "addpass_btn_save");
        assertTrue(ServerRule.waitFor(() -> hasTraveller("pass_sync", "赵六")));

        // onRight asks for a refresh. It does so by starting a service, which Robolectric records
        // instead of running.
        a.onRight();
        Intent started;
        // Other services may have been started first. The loop discards intents until it reaches
        // the one for PassengersService.
        do {
            started = shadowOf(a).getNextStartedService();
        } while (!PassengersService.class.getName().equals(started.getComponent().getClassName()));
        // Builds the service from the captured intent and calls create, since a recorded start
        // never runs it.
        Robolectric.buildService(PassengersService.class, started).create();
        // The fifth traveller is the one added on the server by the other screen.
        assertTrue(ServerRule.waitFor(() -> a.allPassengers.size() == 5));
        assertEquals("更新常旅客成功", ShadowToast.getTextOfLatestToast());
        boolean synced = false;
        for (Passenger p : a.allPassengers) {
            // A non-null keyId shows that the entry came from the server during the sync.
            synced |= "赵六".equals(p.name) && p.keyId != null;
        }
        assertTrue(synced);
    }
}
