/*
 * Shows one passenger's flight change for an order and marks that order's change notification
 * handled. onCreate binds the views, points the retry button at loadDetail and calls it once.
 * loadDetail cancels the status-bar notification and takes the order id from the ChangeInfo extra,
 * falling back to notifyResult. It then sends GetFightChangeDetail, whose callback either swaps to
 * the failure view or fills the fields from the first ticket. Only after every field is set does
 * it call updateNotifyState, so orderId is the shared link between the detail request and the
 * notification update.
 */
package com.na517.flight;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.na517.model.BaseMsg;
import com.na517.model.FightChangeDetail;
import com.na517.model.FightChangeInfo;
import com.na517.model.FlightChangeMsg;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：航班变更详情
 */
public class FlightChangeDetailActivity extends BaseActivity {
    TextView nameView;
    TextView flightStateView;
    TextView oldFlightView;
    TextView newFlightView;
    TextView startCityView;
    TextView endCityView;
    TextView startAirportView;
    TextView newStartAirportView;
    TextView endAirportView;
    TextView flightNumberView;
    TextView newEndAirportView;
    TextView newFlightNumberView;
    TextView newFlightSiteView;
    TextView flightSiteView;
    TextView pnrView;
    TextView flightNumberTextView;
    TextView contactsNameView;
    TextView contactsNumView;
    FightChangeDetail detail;
    View networkFailedView;
    View contentView2;
    TextView orgFlightView;//原航班tv
    /**
     * Reread from the notifyResult extra on every loadDetail; it supplies the order id only when
     * ChangeInfo is absent.
     */
    private FlightChangeMsg changeMsg;
    /**
     * Starts empty, and updateNotifyState sends nothing while it is empty; a load with neither
     * extra keeps the previous value.
     */
    String orderId = "";
    private LinearLayout tellLayout;

    // 将该订单的变更通知标记为已处理
    void updateNotifyState() {
        try {
            if (!StringUtils.isEmpty(orderId)) {
                JSONObject param = new JSONObject();
                param.put("NotifyID", orderId);
                NetworkManager.request(activity, param.toString(), "UpdateNotifyState",
                        new NetworkManager.OnResponseListener() {
                            @Override
                            public void onResponse(boolean state, com.alibaba.fastjson.JSONObject msgObj) {
                            }
                        });
            }
        } catch (Exception e) {
            TotalUsaAgent.onException(activity, e);
            e.printStackTrace();
        }
    }

    /**
     * Runs on first create and again on each retry tap. Every run first switches back to the
     * content view, so an earlier failure view is hidden before the new request goes out.
     */
    final void loadDetail() {

        try {
            Intent intent =getIntent();
            if (intent!=null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The same notifyResult extra is read here as BaseMsg and below as
                    // FlightChangeMsg; its id is the notification to cancel, so opening this page
                    // clears it from the status bar.
                    BaseMsg msg = (BaseMsg) bundle.getSerializable("notifyResult");
                    if (msg != null) {
                        NotificationManager notificationManager = (NotificationManager)FlightChangeDetailActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(msg.id);
                    }
                }
            }

            networkFailedView.setVisibility(View.GONE);
            contentView2.setVisibility(View.VISIBLE);

            FightChangeInfo info = (FightChangeInfo) getIntent().getExtras().getSerializable("ChangeInfo");
            changeMsg = (FlightChangeMsg) getIntent().getExtras().getSerializable("notifyResult");

            // ChangeInfo takes precedence over notifyResult as the source of the order id.
            if(info!=null){
                orderId = info.orderId;
            }else if(changeMsg!=null){
                orderId = changeMsg.orderId;
            }

            // The request body is built with org.json, which is why the method catches
            // JSONException; the response arrives as a fastjson object.
            JSONObject param = new JSONObject();
            param.put("OrderID",orderId);
            NetworkManager.request(FlightChangeDetailActivity.this,param.toString(),
                    "GetFightChangeDetail",
                    new NetworkManager.OnResponseListener() {
                        @Override
                        public void onResponse(boolean state, com.alibaba.fastjson.JSONObject msgObj) {
                            // state false means the request itself failed, which shows the failure
                            // view plus a toast. state true with IsSuccess not equal to "true"
                            // shows the failure view with no toast, and a null body does nothing.
                            if(state){
                                if(msgObj == null) return;
                                if (!"true".equals(msgObj.getString("IsSuccess"))) {
                                    networkFailedView.setVisibility(View.VISIBLE);
                                    contentView2.setVisibility(View.GONE);
                                    return;
                                }
                                try{
                                    // When the payload has TicketList, only its first entry is
                                    // shown, and every later getString reads from that ticket
                                    // rather than from the outer object.
                                    if(msgObj.containsKey("TicketList")){
                                        JSONArray array = msgObj.getJSONArray("TicketList");
                                        msgObj = array.getJSONObject(0);
                                    }

                                    if(!TextUtils.isEmpty(msgObj.getString("PNR")))
                                        pnrView.setText(msgObj.getString("PNR"));
                                    nameView.setText(msgObj.getString("PassengerName"));
                                    // FlightOldState is a JSON string nested inside the object, so
                                    // it is parsed again. StateCode "P" shows the flight_state
                                    // resource text in red; any other code shows StateName in
                                    // gray.
                                    com.alibaba.fastjson.JSONObject flightState = com.alibaba.fastjson.JSONObject.parseObject(msgObj.getString("FlightOldState"));

                                    if(flightState.getString("StateCode").equals("P")){
                                        flightStateView.setText(Na517Resource.getIdByName(getApplication(), "string", "flight_state"));
                                        flightStateView.setTextColor(getResources().getColor(Na517Resource.getIdByName(getApplication(), "color", "red")));
                                    }else{
                                        flightStateView.setText(flightState.getString("StateName"));
                                        flightStateView.setTextColor(getResources().getColor(Na517Resource.getIdByName(getApplication(), "color", "gray")));
                                    }

                                    oldFlightView.setText(msgObj.getString("FlightOldNo"));
                                    newFlightView.setText(msgObj.getString("FlightNo"));

                                    // Month and day come from fixed positions, so the time string
                                    // must look like yyyy-MM-dd...: substring(5,7) is MM and
                                    // substring(8,10) is dd, giving "city—MM月dd日". A shorter
                                    // string throws, and the catch below then leaves the remaining
                                    // fields unset.
                                    String startCity = msgObj.getString("OrgCityName")+"—"
                                            +msgObj.getString("DepartureTime").substring(5,7)+"月"
                                            +msgObj.getString("DepartureTime").substring(8,10)+"日";
                                    String endCity = msgObj.getString("DstCityName")+"—"
                                            +msgObj.getString("ArrivalTime").substring(5,7)+"月"
                                            + msgObj.getString("ArrivalTime").substring(8,10)+"日";
                                    startCityView.setText(startCity);
                                    endCityView.setText(endCity);
                                    // Both route labels use the same city codes and the departure
                                    // date, so the old and new labels show identical text.
                                    String changeDate = msgObj.getString("DepartureTime").substring(5,7)+"月"+msgObj.getString("DepartureTime").substring(8,10)+"日";
                                    flightNumberView.setText(msgObj.getString("OrgCityCode")+"-"+
                                            msgObj.getString("DstCityCode")+" "+changeDate);
                                    newFlightNumberView.setText(msgObj.getString("OrgCityCode")+"-"+
                                            msgObj.getString("DstCityCode")+" "+changeDate);
                                    flightSiteView.setText(msgObj.getString("CFCabin"));

                                    flightNumberTextView.setText(msgObj.getString("FlightNo") + " " + msgObj.getString("OrgCityCode") + "-" + msgObj.getString("DstCityCode"));
                                    contactsNameView.setText(msgObj.getString("LinkMaster"));
                                    contactsNumView.setText(msgObj.getString("LinkMobiPhone"));
                                    // The new cabin text falls back to DynamicCFCabinName when
                                    // ExtendNewCFCabinName is empty or is the literal 价格无变化.
                                    if(TextUtils.isEmpty(msgObj.getString("ExtendNewCFCabinName")) || "价格无变化".equals(msgObj.getString("ExtendNewCFCabinName"))) {
                                        newFlightSiteView.setText(msgObj.getString("DynamicCFCabinName"));
                                    }else{
                                        newFlightSiteView.setText(msgObj.getString("ExtendNewCFCabinName"));
                                    }

                                    // Called last inside the try, so any exception while filling
                                    // the fields skips marking the notification handled.
                                    updateNotifyState();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                networkFailedView.setVisibility(View.VISIBLE);
                                contentView2.setVisibility(View.GONE);
                                DialogUtils.showToast(FlightChangeDetailActivity.this,
                                        Na517Resource.getIdByName(getApplication(), "string", "fly_order_handle_error"));
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(getApplication(), "layout", "activity_flight_change_detail"));
        setTitleRes(Na517Resource.getIdByName(getApplication(), "string", "flight_change_detail"));
        tellLayout = ((LinearLayout)findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_tell_btn")));
        tellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL with no data opens the dialer with an empty number and needs no call
                // permission.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                startActivity(intent);
            }
        });
        nameView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_name_tv")));
        flightStateView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_flight_state_tv")));
        oldFlightView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_old_flight_tv")));
        newFlightView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_new_flight_tv")));
        startCityView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_start_city_tv")));
        endCityView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_end_city_tv")));
        startAirportView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_start_airport_tv")));
        newStartAirportView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_new_start_airport_tv")));
        endAirportView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_end_airport_tv")));
        newEndAirportView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_new_end_airport_tv")));
        flightNumberView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_flight_number")));
        newFlightNumberView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_new_flight")));

        pnrView = (TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_pnr_tv"));
        flightSiteView = (TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_flight_site"));

        flightNumberTextView = (TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_flight_number_tv"));
        contactsNameView = (TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_flight_contacts_name"));
        contactsNumView = (TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_flight_contacts_num"));


        newFlightSiteView = ((TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "changed_new_flight_site")));
        orgFlightView = (TextView) findViewById(Na517Resource.getIdByName(getApplication(), "id", "tv_org_flight"));
        networkFailedView = findViewById(Na517Resource.getIdByName(getApplication(), "id", "network_failed"));
        contentView2 = findViewById(Na517Resource.getIdByName(getApplication(), "id", "ll_content"));
        ((Button) findViewById(Na517Resource.getIdByName(getApplication(), "id", "net_error_btn_retry"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole load, including reading the extras and cancelling the
                // notification again.
                loadDetail();
            }
        });
        // Must come after all the findViewById calls, because loadDetail and its callback write to
        // these views.
        loadDetail();
    }
}
