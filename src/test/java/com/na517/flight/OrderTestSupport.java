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

    static final String ID_ZHANG = "110101198503121239";
    static final String ID_LI = "31010419900708234X";

    private OrderTestSupport() {
    }

    /** Starts the flight module for a signed-in user (as the host's login does). */
    static void login(String userName) {
        FlightTestSupport.initSdk();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConfigUtils.setUserName(app, userName);
        ConfigUtils.setUserLogin(app, true);
        // The insurance guide has been seen once already.
        ConfigUtils.setInsuranceGuide(app, 1);
    }

    /** CreateOrderActivity's extras for CA1501 PEK-SHA, seat Y (settle 1100, tax 50). */
    static Intent createOrderIntent(String passengerName, String idNumber, String phone) {
        FlightSeatResult seat = new FlightSeatResult();
        seat.SeatCode = "Y";
        seat.SeatMsg = "经济舱";
        seat.AduTicketPrice = 1130;
        seat.SettlePrice = 1100;
        seat.AduTax = 50;
        seat.AduOilFee = 0;
        seat.ReturnMoney = 20;
        seat.ClassSeatNum = 9;
        seat.PolicyInfo = new FlightSeatResult.Policy();
        seat.PolicyInfo.CommisionPoint = 3.0;
        seat.PolicyInfo.PolicyId = "P1";

        OrderInfo info = new OrderInfo();
        info.orgDate = "2026-12-20";
        info.orgTime = "08:00";
        info.dstTime = "10:10";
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
        info.aduTicketPrice = 1130;

        VoyageInfoParam voyage = new VoyageInfoParam();
        voyage.takeOffTime = "2026-12-20 08:00";
        voyage.arrTime = "2026-12-20 10:10";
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

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOrderActivity.class);
        intent.putExtra("param", seat);
        intent.putExtra("orderinfo", info);
        intent.putExtra("voyageParam", voyages);
        intent.putExtra("ruels", "a");
        intent.putExtra("userParam", user);
        return intent;
    }

    static void type(android.app.Activity a, String id, String text) {
        ((EditText) FlightTestSupport.view(a, id)).setText(text);
    }

    static void click(android.app.Activity a, String id) {
        FlightTestSupport.view(a, id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The message of the latest alert dialog (null when none is showing). */
    static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    static void clickAlert(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
