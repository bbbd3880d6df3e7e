/*
 * Builds the inputs the booking screens receive from the flight search, and wraps the small steps
 * the screen tests repeat. login prepares the SDK and stores a signed-in host user in shared
 * config and in NetworkClient.userId, so it must run before a booking screen is built.
 * createOrderIntent assembles seat, flight, voyage and passenger extras for a fixed PEK-SHA
 * flight, with overloads that fill in the settle price and the travel day. delivered round-trips
 * an intent through a parcel, and the click helpers idle the main looper so posted work finishes
 * before a test asserts.
 */
package com.na517.flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.na517.model.Na517UserInfo;
import com.na517.model.OrderInfo;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;
import com.na517.util.ConfigUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** The booking screens' inputs as the flight search hands them over, and small screen helpers. */
final class OrderTestSupport {

    /**
     * Identity numbers the booking and passenger screens accept as valid; PassengersTest relies on
     * ID_LI passing the check after a rejected number.
     */
    static final String ID_ZHANG = "110101198503121239";
    static final String ID_LI = "31010419900708234X";

    private OrderTestSupport() {
    }

    /**
     * Starts the flight module for a signed-in host user (as the host's login does); the flight API's
     * handshake names the flight user after it.
     */
    static void login(String userName) {
        // The SDK is initialised before the user is stored so the config writes below go to a
        // ready module.
        FlightTestSupport.initSdk();
        // NetworkClient.userId is static and outlives the test, so each test calls login with its
        // own name.
        com.na517.net.NetworkClient.userId = userName;
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConfigUtils.setUserName(app, userName);
        ConfigUtils.setUserLogin(app, true);
        // The insurance guide has been seen once already.
        ConfigUtils.setInsuranceGuide(app, 1);
    }

    /** A week from today, the day the test flight is booked for. */
    static final String DATE = java.time.LocalDate.now().plusDays(7).toString();

    /** CreateOrderActivity's extras for CA1501 PEK-SHA, seat Y at today's fare (settle 1216, tax 50). */
    static Intent createOrderIntent(String passengerName, String idNumber, String phone) {
        // Delegates with settle price 1216, which with the 50 tax gives the 1266 per ticket that
        // the order total tests add up.
        return createOrderIntent(passengerName, idNumber, phone, 1216);
    }

    /** The same with the settle price the seat list showed when it was loaded. */
    static Intent createOrderIntent(String passengerName, String idNumber, String phone, int settlePrice) {
        // Delegates with DATE, a week from today, so the flight is always in the future whenever
        // the tests run.
        return createOrderIntent(passengerName, idNumber, phone, settlePrice, DATE);
    }

    /** The same for another day. */
    static Intent createOrderIntent(String passengerName, String idNumber, String phone, int settlePrice,
                                    String date) {
        // Seat fields mirror a row of the seat list; SettlePrice varies with the caller, the rest
        // stay fixed.
        FlightSeatResult seat = new FlightSeatResult();
        seat.SeatCode = "Y";
        seat.SeatMsg = "经济舱";
        seat.AduTicketPrice = 1240;
        seat.SettlePrice = settlePrice;
        seat.AduTax = 50;
        seat.AduOilFee = 0;
        seat.ReturnMoney = 24.8;
        seat.ClassSeatNum = 9;
        seat.PolicyInfo = new FlightSeatResult.Policy();
        seat.PolicyInfo.CommisionPoint = 2.0;
        seat.PolicyInfo.PolicyId = "PCA1501Y";

        // The order info, voyage and seat all describe the same flight, seat Y and price, so what
        // the order screen shows and what it sends agree.
        OrderInfo info = new OrderInfo();
        info.orgDate = date;
        info.orgTime = "07:30";
        info.dstTime = "09:40";
        info.orgChCity = "北京";
        info.dstChCity = "上海";
        info.orgCity = "PEK";
        info.dstCity = "SHA";
        info.depAirport = "首都";
        info.arrAirport = "虹桥";
        info.orgJetquay = "T3";
        info.dstJetquay = "T2";
        info.flightNo = "CA1501";
        info.airLineName = "CA";
        info.planeType = "738";
        info.seatCode = "Y";
        info.seatMsg = "经济舱";
        info.aduTicketPrice = 1240;

        VoyageInfoParam voyage = new VoyageInfoParam();
        // Take-off and arrival combine the day with the times set on the order info, so a
        // different date argument moves both together.
        voyage.takeOffTime = date + " 07:30";
        voyage.arrTime = date + " 09:40";
        voyage.flightNo = "CA1501";
        voyage.orgCity = "PEK";
        voyage.dstCity = "SHA";
        voyage.orgJetquay = "T3";
        voyage.dstJetquay = "T2";
        voyage.planeType = "738";
        voyage.seatClass = "Y";
        voyage.seatMsg = "经济舱";
        voyage.sequence = 1;
        voyage.discount = 100;
        voyage.planeSize = 1;
        ArrayList<VoyageInfoParam> voyages = new ArrayList<VoyageInfoParam>();
        voyages.add(voyage);

        Na517UserInfo user = new Na517UserInfo();
        user.idType = "1";
        user.userName = passengerName;
        user.userIdNumber = idNumber;
        user.userPhone = phone;

        // The extras go under the keys CreateOrderActivity is started with, including "ruels" as
        // spelled here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class);
        intent.putExtra("param", seat);
        intent.putExtra("orderinfo", info);
        intent.putExtra("voyageParam", voyages);
        intent.putExtra("ruels", "a");
        intent.putExtra("userParam", user);
        return intent;
    }

    /** The intent as the receiving screen gets it on a device: its extras copied through a parcel. */
    static Intent delivered(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            // Writing then rewinding to position 0 is required; without setDataPosition the read
            // would start past the written data.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally so the parcel goes back to the pool even if reading the intent
            // throws.
            parcel.recycle();
        }
    }

    /**
     * setText fires the field's text listeners the same way typing would.
     */
    static void type(android.app.Activity a, String id, String text) {
        ((EditText) FlightTestSupport.view(a, id)).setText(text);
    }

    static void click(android.app.Activity a, String id) {
        FlightTestSupport.view(a, id).performClick();
        // Idling the main looper runs work the click posted, such as toasts and started screens,
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The message of the latest alert dialog (null when none is showing). */
    static String alertMessage() {
        // Returns null both when no dialog was ever shown and when the latest one has been
        // dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void clickAlert(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idles the looper so the button's handler and anything it posts have run when this
        // returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
