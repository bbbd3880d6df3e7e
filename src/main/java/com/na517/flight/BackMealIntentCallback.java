/*
 * Network callback that prepares and opens the next booking screen from BackMealActivity once the
 * insurance request ends. Both outcomes clear the shared Na517App.insuranceList and cancel pending
 * requests. They then copy seat, discount, plane-type and price fields from flightInfo into
 * voyageParam and orderInfo, pack these with seatParam and the rules into the given intent, start
 * it and finish the activity. Success also refills the insurance list when Result is 1, creates
 * voyageParam or orderInfo if either is missing, rewrites rules that contain F, and forwards
 * userParam.
 */
package com.na517.flight;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.model.OrderInfo;
import com.na517.model.param.VoyageInfoParam;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.InsuranceUtils;
import com.na517.util.Na517Resource;

import java.util.ArrayList;

final class BackMealIntentCallback implements NetCallback {

    final BackMealActivity activity;
    private final Intent intent;

    BackMealIntentCallback(BackMealActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onStart() {
        // The progress text is the "loading" string resource, found by its name at runtime instead
        // of through a generated id.
        NetworkManager.showProgress(Na517Resource.getIdByName(activity.getApplication(), "string", "loading"));
    }

    @Override
    public final void onError(NAError error) {
        // Clearing first means a failed request leaves no insurance entries from an earlier
        // request for the next screen.
        Na517App.insuranceList.clear();
        NetworkManager.cancelRequests();
        activity.voyageParam.seatClass = activity.flightInfo.SeatCode;
        activity.voyageParam.seatMsg = activity.flightInfo.SeatMsg;
        activity.voyageParam.discount = activity.flightInfo.Discount;
        activity.voyageParam.planeSize = activity.flightInfo.PlaneType;

        activity.orderInfo.seatCode = activity.flightInfo.SeatCode;
        activity.orderInfo.seatMsg = activity.flightInfo.SeatMsg;
        activity.orderInfo.aduTicketPrice = activity.flightInfo.AduTicketPrice;
        activity.orderInfo.spePrice = activity.flightInfo.SpePrice;
        activity.orderInfo.ProductMsg = activity.flightInfo.ProductMsg;
        activity.orderInfo.ProductType = activity.flightInfo.ProductType;
        // On this path the rules go out unchanged and no userParam is added, unlike the success
        // path.
        intent.putExtra("mSeatParam", activity.seatParam);
        intent.putExtra("param", activity.flightInfo);
        intent.putExtra("orderinfo", activity.orderInfo);
        intent.putExtra("ruels", activity.rules);
        // The next screen receives the voyage params as a one-element list.
        ArrayList<VoyageInfoParam> voyageParams = new ArrayList<VoyageInfoParam>();
        voyageParams.add(activity.voyageParam);
        intent.putExtra("voyageParam", voyageParams);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onSuccess(String data) {
        JSONObject object;
        NetworkManager.cancelRequests();
        object = JSON.parseObject(data);
        Na517App.insuranceList.clear();
        // Only a Result of 1 refills the list; any other value leaves it empty after the clear
        // above.
        if (1 == object.getIntValue("Result")) {
            InsuranceUtils.addInsurances(object.getString("InsuranceList"));
        }
        // The field copies below need non-null targets, and on this path missing objects are
        // created fresh.
        if (activity.voyageParam == null) {
            activity.voyageParam = new VoyageInfoParam();
        }
        if (activity.orderInfo == null) {
            activity.orderInfo = new OrderInfo();
        }
        activity.voyageParam.seatClass = activity.flightInfo.SeatCode;
        activity.voyageParam.seatMsg = activity.flightInfo.SeatMsg;
        activity.voyageParam.discount = activity.flightInfo.Discount;
        activity.voyageParam.planeSize = activity.flightInfo.PlaneType;

        activity.orderInfo.seatCode = activity.flightInfo.SeatCode;
        activity.orderInfo.seatMsg = activity.flightInfo.SeatMsg;
        activity.orderInfo.aduTicketPrice = activity.flightInfo.AduTicketPrice;
        activity.orderInfo.spePrice = activity.flightInfo.SpePrice;
        activity.orderInfo.ProductMsg = activity.flightInfo.ProductMsg;
        activity.orderInfo.ProductType = activity.flightInfo.ProductType;
        intent.putExtra("param", activity.flightInfo);
        intent.putExtra("orderinfo", activity.orderInfo);

        // Any upper- or lower-case F anywhere in the rules replaces the whole text with "a" under
        // the "ruels" key. For example, "F1" sends "a", "NX" sends "NX", and null sends null.
        if (activity.rules != null && (activity.rules.contains("F") || activity.rules.contains("f"))) {
            intent.putExtra("ruels", "a");
        } else {
            intent.putExtra("ruels", activity.rules);
        }
        intent.putExtra("mSeatParam", activity.seatParam);
        ArrayList<VoyageInfoParam> voyageParams = new ArrayList<VoyageInfoParam>();
        voyageParams.add(activity.voyageParam);
        intent.putExtra("voyageParam", voyageParams);
        // Forwards whatever userParam BackMealActivity was started with, or null if it had none.
        intent.putExtra("userParam", activity.getIntent()
                .getSerializableExtra("userParam"));
        // Finishing right after the start removes BackMealActivity from the back stack, so
        // pressing back from the new screen skips it.
        activity.startActivity(intent);
        activity.finish();
    }
}
