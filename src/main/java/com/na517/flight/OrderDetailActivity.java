/*
 * Shows one flight order's details (price summary, status, passengers, voyages, and the change,
 * refund and transfer rules) and offers pay, notify-passenger and phone actions. readIntentData
 * picks the entry mode from the intent. With an order object, bindOrderDetail fills the views and
 * loadBackMealRules posts a GetBackMealRules request. With a notification message,
 * cancelNotification and requestOrderDetail run instead, and OrderDetailCallback receives the
 * reply. bindOrderDetail must run before loadBackMealRules, because bindVoyageViews writes the
 * cities, date and time into orderInfo that the rules request reads. orderInfo, facePrice and
 * notifyType are shared fields that the pay and notify launchers later send on to other
 * activities.
 */
package com.na517.flight;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.param.GetBackMealParam;
import com.na517.model.param.OrderBaseInfoParam;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.TicketMsg;
import com.na517.model.response.VoyageResult;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.db.AirlineDatabase;
import com.na517.util.db.CityRepository;
import com.na517.util.db.DatabaseImpl;
import com.na517.view.BadgeView;
import com.na517.view.TabLayoutActivity;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * Made visible by bindOrderDetail for order statuses 1, 107 and 108. Its clicks go to
     * OrderDetailActionClickListener.
     */
    private Button payButton;
    /**
     * Reused request body. loadBackMealRules overwrites its fields on each call and then
     * serializes the whole object with fastjson, so any field it does not set keeps its earlier
     * value.
     */
    private GetBackMealParam backMealParam = new GetBackMealParam();

    // 更改、退票、签转规则，以&分隔
    String[] flightSegments;
    /**
     * Source of the text split by showBackMealRules, which reads this field rather than its own
     * argument. After split("&") it must give at least three parts, or indexing parts 1 and 2
     * throws. Trailing empty parts are dropped by split, so "a&b&" gives only two.
     */
    String segmentFlags;

    /**
     * Assigned a new DatabaseImpl on each loadBackMealRules request. It turns the city names kept
     * in orderInfo into city codes.
     */
    private CityRepository cityDb;

    /**
     * After readIntentData, at most one of orderInfoData and notifyMsg is non-null. When both are
     * null, onCreate and onNewIntent bind nothing and only adjust the badge.
     */
    OrderInfoData orderInfoData = null;
    private TicketMsg notifyMsg = null;
    /**
     * Rebuilt by bindOrderDetail and filled by bindVoyageViews. With several voyages, it keeps the
     * values of the last one. startPayConfirm sends it to PayConfirmActivity.
     */
    OrderInfo orderInfo;
    OrderDetailViewHolder views;

    /**
     * Sent to NotifyPassengerActivity. bindOrderDetail sets it to 1 for statuses 107 and 108, and
     * to 2 for statuses 1 and 3. Any other status keeps the value from the previous bind, because
     * the field lives on across onNewIntent.
     */
    int notifyType = 2;

    /**
     * A null argument means the launch intent is read (the onCreate path), while onNewIntent
     * passes its new intent. The intent must carry extras, since getExtras() is dereferenced
     * without a check.
     */
    private void readIntentData(Intent intent) {
        if (intent == null) {
            LogUtils.e("OrderDetailActivity", "activity into");
            intent = getIntent();
        } else {
            LogUtils.e("OrderDetailActivity", "activity notify into");
        }
        orderInfoData = null;
        notifyMsg = null;
        notifyMsg = (TicketMsg) intent.getExtras().getSerializable("notifyResult");
        orderInfoData = (OrderInfoData) intent.getSerializableExtra("orderinfo");
        // When the intent carries both a notification and an order, the order object is dropped,
        // so the order is fetched again from the notification's order number.
        if (notifyMsg != null) {
            orderInfoData = null;
        }
    }

    /**
     * Counts this opened screen as one read message. It lowers the persisted unread count by one
     * and mirrors the result on the shared tab badge. For example, a stored count of 3 becomes 2
     * and the badge shows "2", while a count of 1 or less is stored as 0 and the badge is hidden.
     * If the static badge is null, the stored count is left unchanged. Both entry paths call it
     * every time.
     */
    private void updateNotifyBadge() {
        LogUtils.e("OrderDetailActivity", "checkNotifyMsg onCreate ");
        int notifyMsgSum = ConfigUtils.getNotifyMsgSum(activity);
        BadgeView badge = TabLayoutActivity.notifyBadge;
        if (badge != null) {
            LogUtils.e("OrderDetailActivity", "checkNotifyMsg onCreate msg into");
            if (notifyMsgSum <= 1) {
                ConfigUtils.setNotifyMsgSum(OrderDetailActivity.this, 0);
                badge.hide();
            } else {
                notifyMsgSum--;
                ConfigUtils.setNotifyMsgSum(OrderDetailActivity.this, notifyMsgSum);
                badge.setText(notifyMsgSum + "");
                badge.show();
            }

        }
    }

    /**
     * Requires notifyMsg to be non-null. For any status other than 1, it hides the pay tips and
     * notify layout and shows the bottom frame. For status 1, it leaves the views as they are.
     */
    private void updatePayTips() {
        if (notifyMsg.orderStatus != 1) {
            views.payTipsText.setVisibility(View.GONE);
            views.bottomFrame.setVisibility(View.VISIBLE);
            views.notifyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示退改签规则，"f" 表示该项没有内容
     */
    void showBackMealRules(String rules) {
        // The rules argument only decides whether anything happens, and a blank value leaves the
        // loading view showing. Parts 0, 1 and 2 of segmentFlags fill the change-condition, return
        // and signed rows in that order. If all three equal "f" (ignoring case), only the error
        // layout is shown. Otherwise each "f" part hides its row's text, title, three divider
        // lines and container. A part ending in "\n" is shown raw up to its last newline, so
        // "abc\n" shows "abc". Any other part is passed through StringUtils2.format first.
        if (!StringUtils2.isBlank(rules)) {
            flightSegments = segmentFlags.split("&");
            if ("f".equalsIgnoreCase(flightSegments[0]) && "f".equalsIgnoreCase(flightSegments[1])
                && "f".equalsIgnoreCase(flightSegments[2])) {
                views.backMealErrorLayout.setVisibility(View.VISIBLE);
                views.backMealContentLayout.setVisibility(View.GONE);
                views.loadingLayout.setVisibility(View.GONE);
            } else {
                views.backMealErrorLayout.setVisibility(View.GONE);
                views.backMealContentLayout.setVisibility(View.VISIBLE);
                views.loadingLayout.setVisibility(View.GONE);
                if ("f".equalsIgnoreCase(flightSegments[0])) {
                    views.changeConditionContentText.setVisibility(View.GONE);
                    views.changeConditionText.setVisibility(View.GONE);
                    views.changeConditionTopLine.setVisibility(View.GONE);
                    views.changeConditionMidLine.setVisibility(View.GONE);
                    views.changeConditionBottomLine.setVisibility(View.GONE);
                    views.changeConditionLayout.setVisibility(View.GONE);
                } else if (flightSegments[0].endsWith("\n")) {
                    views.changeConditionContentText.setText(flightSegments[0].substring(0,
                        flightSegments[0].lastIndexOf("\n")));
                } else {
                    views.changeConditionContentText.setText(StringUtils2.format(flightSegments[0]));
                }
                if ("f".equalsIgnoreCase(flightSegments[1])) {
                    views.returnContentText.setVisibility(View.GONE);
                    views.returnText.setVisibility(View.GONE);
                    views.returnTopLine.setVisibility(View.GONE);
                    views.returnMidLine.setVisibility(View.GONE);
                    views.returnBottomLine.setVisibility(View.GONE);
                    views.returnLayout.setVisibility(View.GONE);
                } else if (flightSegments[1].endsWith("\n")) {
                    views.returnContentText.setText(flightSegments[1].substring(0,
                        flightSegments[1].lastIndexOf("\n")));
                } else {
                    views.returnContentText.setText(StringUtils2.format(flightSegments[1]));
                }
                if ("f".equalsIgnoreCase(flightSegments[2])) {
                    views.signedContentText.setVisibility(View.GONE);
                    views.signedText.setVisibility(View.GONE);
                    views.signedBottomLine.setVisibility(View.GONE);
                    views.signedMidLine.setVisibility(View.GONE);
                    views.signedTopLine.setVisibility(View.GONE);
                    views.signedLayout.setVisibility(View.GONE);
                } else if (flightSegments[2].endsWith("\n")) {
                    views.signedContentText.setText(flightSegments[2].substring(0,
                        flightSegments[2].lastIndexOf("\n")));
                } else {
                    views.signedContentText.setText(StringUtils2.format(flightSegments[2]));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole body below runs inside one try block. Any exception, such as a missing intent
        // extra or a view not found, is reported to TotalUsaAgent and printed, and the screen
        // stays bound only as far as it got.
        super.onCreate(savedInstanceState);

        try {

            setContentView(Na517Resource.getIdByName(this, "layout",
                "activity_order_details"));

            // Reads the intent before views exist. This only sets fields, so the order does not
            // matter here, but both must be done before the binding branch at the end.
            readIntentData(null);
            // The holder is created empty. Every view it holds is looked up below by resource name
            // through Na517Resource, after setContentView has inflated the layout.
            views = new OrderDetailViewHolder(this);

            setTitleRes(Na517Resource.getIdByName(activity, "string",
                "order_detail_title"));
            showRightButton();
            setRightButtonIcon(Na517Resource.getIdByName(activity, "drawable",
                "order_details_tel"));
            views.notifyLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_layout_btm_notify"));
            views.addressLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_layout_address"));
            views.passengersLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_layout_passengers"));

            views.voyageLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_layout_voyage"));

            views.bottomFrame = (LinearLayout) findViewById(Na517Resource
                .getIdByName(this, "id", "order_detail_frame"));

            views.pricesText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_prices"));
            views.priceShowText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_price_show"));
            views.statusText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_status"));

            views.orderNumberText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_number"));
            views.abolishTicketText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_abolish_ticket"));
            views.abolishTicketLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_layout_abolish_ticket"));
            views.contactText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_name_tel"));
            views.addressText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_address"));
            views.payTipsText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_pay_tips"));

            views.notifyButtonText = (TextView) findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_btn_notify"));
            // Both bottom areas start hidden. bindOrderDetail, by order status, or updatePayTips,
            // for notification entries, reveals them later.
            views.notifyLayout.setVisibility(View.GONE);
            views.bottomFrame.setVisibility(View.GONE);
            views.notifyLayout.setOnClickListener(new OrderDetailClickListener(this));

            payButton = (Button) findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_pay_sure"));
            // Pay button clicks and notify layout clicks go to separate listener classes, and each
            // is given this activity.
            payButton.setOnClickListener(new OrderDetailActionClickListener(this));

            views.backMealLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity, "id",
                "order_detail_layout_backmeal"));
            views.showRulesText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "order_details_show_rules_tv"));
            views.backMealFrame = (FrameLayout) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_frame_lay"));
            views.loadingLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity,
                "id",
                "view_loading"));
            views.backMealContentLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity,
                "id",
                "back_meal_content_lay"));
            views.showRulesLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity,
                "id",
                "order_details_show_rules_lay"));
            views.backMealErrorLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(activity,
                "id",
                "order_detail_back_meal_net_error_lay"));
            views.changeConditionContentText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_change_condition_content_tv"));
            views.changeConditionText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_change_condition_tv"));
            views.returnContentText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_return_content_tv"));
            views.backMealTipsText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_content_tips"));
            views.returnText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_return_tv"));
            views.signedContentText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_signed_content_tv"));
            views.signedText = (TextView) findViewById(Na517Resource.getIdByName(activity, "id",
                "back_meal_signed_tv"));

            // The refund row starts hidden; bindOrderDetail shows it for a ticketed order (status 3).
            views.backMealLayout.setVisibility(View.GONE);
            views.changeConditionLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity,
                "id",
                "change_condition_lay"));
            views.returnLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity,
                "id",
                "return_lay"));
            views.signedLayout = (RelativeLayout) findViewById(Na517Resource.getIdByName(activity,
                "id",
                "signed_lay"));
            views.changeConditionTopLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "change_condition_top_line"));
            views.changeConditionMidLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "change_condition_mid_line"));
            views.changeConditionBottomLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "change_condition_buttom_line"));
            views.returnTopLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "return_top_line"));
            views.returnMidLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "return_mid_line"));
            views.returnBottomLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "return_buttom_line"));
            views.signedTopLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "signed_top_line"));
            views.signedMidLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "signed_mid_line"));
            views.signedBottomLine = findViewById(Na517Resource.getIdByName(activity, "id",
                "signed_buttom_line"));

            // Three separate listeners cover the refund row, the rules text toggle and the rules
            // layout expand.
            views.backMealLayout.setOnClickListener(new ApplyBackMealClickListener(this));
            views.showRulesText.setOnClickListener(new RefundRulesToggleClickListener(this));
            views.showRulesLayout.setOnClickListener(new RefundRulesExpandClickListener(this));
            // Clears rows inflated by an earlier bind, so the passenger and voyage lists are not
            // added twice.
            views.voyageLayout.removeAllViews();
            views.passengersLayout.removeAllViews();
            // Only the order-object path loads the rules, and only after bindOrderDetail, whose
            // voyage pass fills the orderInfo fields that the request reads.
            if (orderInfoData != null && notifyMsg == null) {
                bindOrderDetail();
                loadBackMealRules();
            } else if (notifyMsg != null && orderInfoData == null) {
                cancelNotification();
                requestOrderDetail();
                updatePayTips();
                // The analytics click event is recorded only for entries from a notification.
                TotalUsaAgent.onClick(activity, "85", null);
            }
            updateNotifyBadge();
        } catch (Exception e) {
            TotalUsaAgent.onException(activity, e);
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats the onCreate binding for an intent delivered to the running instance. Unlike
        // onCreate, it is not wrapped in a try block, skips loadBackMealRules and records no
        // analytics event. So after a new order-object intent, facePrice and the rules section
        // keep their earlier state.
        LogUtils.e("OrderDetailActivity", "onNewIntent start");
        views.voyageLayout.removeAllViews();
        views.passengersLayout.removeAllViews();
        readIntentData(intent);
        if (orderInfoData != null && notifyMsg == null) {
            bindOrderDetail();
        } else if (notifyMsg != null && orderInfoData == null) {
            cancelNotification();
            requestOrderDetail();
            updatePayTips();
        }
        updateNotifyBadge();
        LogUtils.e("OrderDetailActivity", "onNewIntent end");
    }

    @Override
    public final void onRight() {
        // The number dialed comes from the service_tel string resource.
        PhoneUtils.dialPhone(activity, getResources().getString(
            Na517Resource.getIdByName(activity, "string", "service_tel")));
    }

    /**
     * 加载航班规则
     */
    final void loadBackMealRules() {
        // Requires bindOrderDetail to have run already, because orderInfo must hold the cities,
        // date and time, and requires a non-empty passenger list, since index 0 is read unchecked.
        // If the first passenger's pType is "1", or the order has more than one voyage, it shows
        // the free_res_cl_infant tip in the error layout and sends no request. The same happens
        // when any passenger's pType is "2".
        LogUtils.e("ljz", "start GET_BACK_MEAL getTicketRules1");
        if (orderInfoData.listPassengers.get(0).pType.equals("1") ||
            orderInfoData.listVoyage.size() > 1) {
            views.backMealErrorLayout.setVisibility(View.VISIBLE);
            views.backMealContentLayout.setVisibility(View.GONE);
            views.loadingLayout.setVisibility(View.GONE);
            views.backMealTipsText.setText(getResources().getString(
                Na517Resource.getIdByName(activity, "string", "free_res_cl_infant")));
        } else {
            LogUtils.e("ljz", "start GET_BACK_MEAL getTicketRules2");
            for (Passenger passenger : orderInfoData.listPassengers) {
                if (passenger.pType.equals("2")) {
                    views.backMealErrorLayout.setVisibility(View.VISIBLE);
                    views.backMealContentLayout.setVisibility(View.GONE);
                    views.loadingLayout.setVisibility(View.GONE);
                    views.backMealTipsText.setText(getResources().getString(
                        Na517Resource.getIdByName(activity, "string", "free_res_cl_infant")));
                    return;
                }
            }
            LogUtils.e("ljz", "start GET_BACK_MEAL getTicketRules3");
            // The airlineCode field is given the full flight number of the first voyage.
            backMealParam.airlineCode = orderInfoData.listVoyage.get(0).flightNo;
            backMealParam.depDate = orderInfo.orgDate + " "
                + orderInfo.orgTime;
            if (orderInfoData.listPassengers != null && orderInfoData.listPassengers.size() > 0) {
                // The cast applies to oldMoney before the division, so both the cast and the
                // integer division truncate. For example, oldMoney 1299.5 with 2 passengers gives
                // 1299 / 2 = 649. That value also becomes facePrice for startPayConfirm.
                backMealParam.ticketPrice = (int) orderInfoData.oldMoney / orderInfoData.listPassengers
                    .size();
                facePrice = backMealParam.ticketPrice;
            } else {
                backMealParam.ticketPrice = 0;
            }
            cityDb = new DatabaseImpl(activity);
            backMealParam.seatType = orderInfoData.listVoyage.get(0).seatClass;
            // Looks up city codes by the names that bindVoyageViews copied into orderInfo. The
            // lookup result is dereferenced without a null check.
            backMealParam.ArrCity = cityDb.getCity(orderInfo.dstChCity).code;
            backMealParam.depCity = cityDb.getCity(orderInfo.orgChCity).code;
            backMealParam.orderID = orderInfoData.orderBase.id;
            backMealParam.orderStatus = orderInfoData.orderBase.orderStatus;
            backMealParam.PType = 0;
            // The user name is sent as an empty string when no user is logged in.
            backMealParam.userName = ConfigUtils.isUserLogin(activity)
                ? ConfigUtils.getUserName(activity)
                : "";
            LogUtils.e("ljz", "start GET_BACK_MEAL");
            // The JSON body is posted to the GetBackMealRules endpoint, and BackMealCallback2
            // handles the reply for this activity.
            NetworkManager.request(activity, JSON.toJSONString(backMealParam),
                "GetBackMealRules",
                new BackMealCallback2(OrderDetailActivity.this));
        }
    }

    /**
     * 通知乘机人
     */
    void startNotifyPassenger() {
        // Sends the current order object and notifyType, as last set by bindOrderDetail, to
        // NotifyPassengerActivity.
        TotalUsaAgent.onClick(activity, "78", null);
        Intent intent = new Intent(this, NotifyPassengerActivity.class);
        intent.putExtra("mDetailInfo", orderInfoData);
        intent.putExtra("mNotifyType", notifyType);
        startActivity(intent);
    }

    /**
     * 进入支付确认
     */
    void startPayConfirm() {
        // facePrice is still 0 here unless loadBackMealRules reached its request branch, because
        // the error branches and onNewIntent never set it.
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", 1);
        bundle.putSerializable("param", orderInfo);
        bundle.putSerializable("orderInfoResult", orderInfoData);
        bundle.putSerializable("facePrice", facePrice);
        openActivity(PayConfirmActivity.class, bundle);
    }

    int facePrice = 0;

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        // Requires notifyMsg to be non-null. The body always holds OrderNo and NotifyType, and
        // holds Tel only when the message's phone number is not blank. It is posted to
        // OrderDetailAid, and OrderDetailCallback handles the reply.
        JSONObject orderJson = new JSONObject();
        orderJson.put("OrderNo", notifyMsg.orderId);
        orderJson.put("NotifyType", notifyMsg.notifyMsgType);
        if (!StringUtils2.isBlank(notifyMsg.tel)) {
            orderJson.put("Tel", notifyMsg.tel);
        }
        String jsonString = orderJson.toString();
        LogUtils.e("OrderDetailActivity", "getOrderDetailRequest jsonString="
            + jsonString);
        NetworkManager.request(OrderDetailActivity.this, jsonString,
            "OrderDetailAid",
            new OrderDetailCallback(OrderDetailActivity.this));
    }

    /**
     * 取消通知栏信息
     */
    private void cancelNotification() {
        // A notification id of 0 is treated as "no notification", so nothing is cancelled.
        // Otherwise the notification with that id is removed.
        if (notifyMsg.id != 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            LogUtils.e("OrderDetailActivity", "cancelNotify mNotifyResult.notifyID="
                + notifyMsg.notifyID);
            notificationManager.cancel(notifyMsg.id);
        }
    }

    /**
     * 订单详情 传递
     */
    final void bindOrderDetail() {

        // A new orderInfo is made on each bind. Its voyage fields stay empty until bindVoyageViews
        // runs further down.
        orderInfo = new OrderInfo();

        // The total is priceSum truncated to an int, plus the mailing fee, plus the BuyerPrice of
        // each passenger whose insurance exists with a KeyID other than "0". For example, priceSum
        // 1000.8 gives 1000, a fee of 20 gives 1020, and two insured passengers at 30 each give
        // 1080. Truncation happens after each addition.
        int total = (int) orderInfoData.priceSum;

        if (orderInfoData.delivery != null) {
            total = (int) (total + orderInfoData.delivery.MailingFee);
        }
        double insuranceTotal = 0.0;
        int size = orderInfoData.listPassengers.size();
        for (int i = 0; i < size; i++) {
            if ((orderInfoData.listPassengers.get(i).Insurance != null)
                && !"0".equals(orderInfoData.listPassengers.get(i).Insurance.KeyID)) {
                total = (int) (total + orderInfoData.listPassengers.get(i).Insurance.BuyerPrice);

                insuranceTotal += orderInfoData.listPassengers.get(i).Insurance.BuyerPrice;
            }
        }

        String aa = "￥" + total;
        String priceShowStr = getString(Na517Resource.getIdByName(activity, "string",
            "order_details_price_show"));
        // The first format argument is the same sum built as a double and truncated once. The
        // second is ReturnMoney truncated.
        String str = String.format(
                priceShowStr,
            (int)(orderInfoData.priceSum
                + (orderInfoData.delivery != null ? orderInfoData.delivery.MailingFee : 0)
                + insuranceTotal),
                (int)(orderInfoData.ReturnMoney));

        String price = str;
        SpannableString ss = new SpannableString(price);
        int color_font_underliner_color = getResources().getColor(
            Na517Resource.getIdByName(activity, "color", "font_underliner_color"));
        RelativeSizeSpan span = new RelativeSizeSpan(1.5f);
        // Only aa's length is used. The spans assume the formatted text starts with the same "￥"
        // and number. Characters from 1 to the end of the number are enlarged 1.5 times, and
        // characters from 0 to the end of the number are colored.
        ss.setSpan(span, 1, aa.length(), 0);
        ss.setSpan(new ForegroundColorSpan(color_font_underliner_color),
            0, aa.length(), 0);
        views.pricesText.setText(ss);
        // 设置订单价格
        if (orderInfoData.orderBase.orderStatus == 3) {
            // When the order has status 3 and OrderFlag set, the status shows fixed two-line HTML
            // text in two colors. In every other case, the status color and text come from
            // OrderBaseInfoParam.
            if(orderInfoData.orderBase.OrderFlag){
                views.statusText.setText(Html.fromHtml("<font color=\"#33CC00\">\u5df2\u7ecf\u51fa\u7968 </font><br>" +
                        "<font color=\"#FF0000\">\u884c\u7a0b\u5355\u4ee3\u6263\u5931\u8d25\uff0c\u4f59\u989d\u4e0d\u8db3</font>"));
            }else{
                views.statusText.setTextColor(OrderBaseInfoParam.getOrderStatusColor(
                        activity, orderInfoData.orderBase.orderStatus));
                views.statusText.setText(OrderBaseInfoParam.getOrderStatusString(activity,
                        orderInfoData.orderBase.orderStatus));
            }
        }else{
            views.statusText.setTextColor(OrderBaseInfoParam.getOrderStatusColor(
                activity, orderInfoData.orderBase.orderStatus));
            views.statusText.setText(OrderBaseInfoParam.getOrderStatusString(activity,
                    orderInfoData.orderBase.orderStatus));
        }
        // 设置订单状态
        views.statusText.invalidate();
        views.orderNumberText.setText(orderInfoData.orderBase.id);
        // 设置订单号
        if (!StringUtils2.isBlank(orderInfoData.invalidTicketTime)) {
            views.abolishTicketText.setText(orderInfoData.invalidTicketTime);
        } else {
            views.abolishTicketLayout.setVisibility(View.GONE);
        }// 订单作废时间
        // Inflates one passenger row for each passenger. Each row's fields are held in an
        // OrderDetailVoyageViewHolder and added to passengersLayout in list order.
        for (Passenger p : orderInfoData.listPassengers) {
            View v = LayoutInflater.from(activity).inflate(
                Na517Resource.getIdByName(this, "layout",
                    "order_details_passengers_item"), null);

            OrderDetailVoyageViewHolder pvh = new OrderDetailVoyageViewHolder(OrderDetailActivity.this);

            pvh.idNumberText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_item_text_id_num"));
            pvh.ticketNumberText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_item_text_ticketnum"));
            pvh.nameText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_item_text_name"));
            pvh.typeText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_item_text_type"));
            pvh.idTypeText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_item_text_id_type"));
            pvh.ticketLayout = (LinearLayout) v.findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_item_layout_ticket"));
            pvh.insuranceText = (TextView) v.findViewById(Na517Resource.getIdByName(this, "id",
                "order_detail_item_text_insurance"));
            pvh.idNumberText.setText(p.idNumber);// 证件号码
            pvh.nameText.setText(p.name);// 姓名
            // Missing insurance and a KeyID of "0" show the same fixed text. Otherwise the text is
            // RealPrice with trailing zeros trimmed, plus a suffix. An insuranceStatus of 1, 2 or
            // 3 appends a colored HTML note, 0 shows the plain price, and any other value leaves
            // the text as inflated.
            if (p.Insurance == null) {
                pvh.insuranceText.setText("\u672a\u5728\u624b\u673a\u7aef\u8d2d\u4e70\u4fdd\u9669");
            } else {// 保险信息
                if (p.Insurance.KeyID.equals("0")) {
                    pvh.insuranceText.setText("\u672a\u5728\u624b\u673a\u7aef\u8d2d\u4e70\u4fdd\u9669");
                } else {
                    String insuranceStr = InsuranceUtils.trimTrailingZeros(p.Insurance.RealPrice
                        + "")
                        + "\u5143";
                    if (p.insuranceStatus == 1) {
                        pvh.insuranceText.setText(Html.fromHtml(insuranceStr +
                            "\uff08<font color=\"#ff0000\">\u6295\u4fdd\u5931\u8d25\uff0c\u4f59\u989d\u4e0d\u8db3</font>\uff09"));
                    } else if (p.insuranceStatus == 2) {
                        pvh.insuranceText.setText(Html.fromHtml(insuranceStr +
                            "\uff08<font color=\"#ffA901\">\u6295\u4fdd\u516c\u53f8\u62d2\u7edd\uff0c\u9000\u4fdd</font>\uff09"));
                    } else if (p.insuranceStatus == 3) {
                        pvh.insuranceText.setText(Html.fromHtml(insuranceStr +
                            "\uff08<font color=\"#ffA901\">\u9000\u4fdd\u6210\u529f</font>\uff09"));
                    } else if (p.insuranceStatus == 0) {
                        pvh.insuranceText.setText(insuranceStr);
                    }
                }
            }
            LogUtils.e("debug", "initData passengers.pType=" + p.pType);
            // pType "0", "1" and "2" select the adult, child and infant string resources. Any
            // other value leaves the type text as inflated.
            if ("0".equals(p.pType)) {
                pvh.typeText.setText(getString(Na517Resource.getIdByName(activity, "string", "adult")));// 成人
            } else if ("1".equals(p.pType)) {
                pvh.typeText.setText(getString(Na517Resource.getIdByName(activity, "string", "child")));// 儿童
            } else if ("2".equals(p.pType)) {
                pvh.typeText.setText(getString(Na517Resource.getIdByName(activity, "string", "infant")));// 婴儿
            }
            pvh.idTypeText.setText(Passenger.getIdTypeResId(p.idType, activity));// 证件类型
            // The ticket number is cleared first, then set only when it is not blank.
            pvh.ticketNumberText.setText("");
            // 票号
            if (!StringUtils2.isBlank(p.ticketNum)) {
                pvh.ticketNumberText.setText(p.ticketNum);
            }
            views.passengersLayout.addView(v);
        }
        // 乘机人信息
        views.contactText.setText(orderInfoData.contact.getName() + "    "
            + orderInfoData.contact.getTel());
        // 联系人
        if (orderInfoData.delivery != null) {
            // The address is set only when delivery data is present, and otherwise keeps whatever
            // text it already has.
            views.addressText.setText(orderInfoData.delivery.address);
        }
        // 配送地址

        bindVoyageViews();
        // 隐藏支付通知
        views.payTipsText.setVisibility(View.GONE);

        // Bottom-area visibility depends on order status. Statuses 1, 107 and 108 show the pay
        // tips and the pay button, hide the notify layout, relabel its button and set notifyType
        // to 1. The status-1 block after this one then hides the divider and sets notifyType back
        // to 2. Other statuses leave these views as they were.
        if (orderInfoData.orderBase.orderStatus == 1
            || orderInfoData.orderBase.orderStatus == 108
            || orderInfoData.orderBase.orderStatus == 107) {
            views.bottomFrame.setVisibility(View.VISIBLE);
            // 显示支付通知
            views.payTipsText.setVisibility(View.VISIBLE);

            payButton.setVisibility(View.VISIBLE);
            views.notifyLayout.setVisibility(View.GONE);
            views.notifyButtonText.setText("\u62a5\u4ef7");
            notifyType = 1;
        }

        if(orderInfoData.orderBase.orderStatus == 1){
            findViewById(Na517Resource.getIdByName(activity, "id", "view_order_diveler")).setVisibility(View.GONE);
            views.bottomFrame.setVisibility(View.VISIBLE);
            notifyType = 2;
        }

        // Status 3 shows the divider, the bottom frame, the notify layout and the refund row that
        // onCreate hid.
        if (orderInfoData.orderBase.orderStatus == 3) {
            findViewById(Na517Resource.getIdByName(activity, "id", "view_order_diveler")).setVisibility(View.VISIBLE);
            views.bottomFrame.setVisibility(View.VISIBLE);
            views.notifyLayout.setVisibility(View.VISIBLE);
            views.backMealLayout.setVisibility(View.VISIBLE);
            notifyType = 2;
        }

        // Order status 5, or a notification of type 5, replaces the price text with the refund
        // amount and the handling fee. For example, refundMoney 850.9 becomes "￥850", and the
        // handling fee is formatted after it. The spans here are again sized by the length of the
        // refund prefix.
        if ((orderInfoData != null && orderInfoData.orderBase.orderStatus == 5)
            || (notifyMsg != null && notifyMsg.notifyMsgType == 5)) {
            // 重新设置合计价格
            views.priceShowText.setText(Na517Resource.getIdByName(activity, "string",
                "order_details_price_sum_refund"));
            String aa1 = "￥" + (int)(orderInfoData.refundMoney);
            price = "￥" + (int)(orderInfoData.refundMoney);
            String priceShow = getString(Na517Resource.getIdByName(activity, "string",
                "order_details_price_show_refund"));
            price += String.format(priceShow, (int)(orderInfoData.handlingSum));
            ss = new SpannableString(price);
            color_font_underliner_color = getResources().getColor(
                Na517Resource.getIdByName(activity, "color", "font_underliner_color"));
            span = new RelativeSizeSpan(1.5f);
            ss.setSpan(span, 1, aa1.length(), 0);
            ss.setSpan(new ForegroundColorSpan(color_font_underliner_color), 0,
                aa1.length(), 0);
            views.pricesText.setText(ss);
            // 显示实退款和手续费
        }

    }

    /**
     * 机票行程
     */
    private void bindVoyageViews() {
        // Does nothing when there is no voyage list or the passenger list is empty. Because each
        // voyage overwrites the same orderInfo fields, only the last voyage's airports, cities,
        // times and date remain. This matches loadBackMealRules, which requests rules only for
        // single-voyage orders.
        if (orderInfoData.listVoyage == null || orderInfoData.listPassengers.size() <= 0)
            return;

        for (VoyageResult v : orderInfoData.listVoyage) {
            OrderDetailContactViewHolder tvh = new OrderDetailContactViewHolder(OrderDetailActivity.this);

            View vv = LayoutInflater.from(activity).inflate(
                Na517Resource.getIdByName(this, "layout",
                    "order_detail_voyage"), null);

            tvh.takeoffPlaceText = (TextView) vv.findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_takeoff_place"));
            tvh.takeoffTimeText = (TextView) vv.findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_takeoff_time"));
            tvh.arrPlaceText = (TextView) vv.findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_arr_place"));
            tvh.arrTimeText = (TextView) vv.findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_arr_time"));
            tvh.dateText = (TextView) vv.findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_time"));
            tvh.flightText = (TextView) vv.findViewById(Na517Resource.getIdByName(this, "id",
                "order_details_text_flight"));

            tvh.takeoffPlaceText.setText(v.depCity + " " + v.dPort + "\u673a\u573a"
                + v.orgJetQuay);
            tvh.arrPlaceText.setText(v.arrCity + " " + v.aPort + "\u673a\u573a"
                + v.desJetQuay);

            orderInfo.depAirport = v.dPort;
            orderInfo.arrAirport = v.aPort;
            orderInfo.orgJetquay = v.orgJetQuay;
            orderInfo.dstJetquay = v.desJetQuay;
            orderInfo.orgChCity = v.depCity;
            orderInfo.dstChCity = v.arrCity;

            tvh.takeoffTimeText.setText(TimeUtil.formatDateTimeToString(null, "HH:mm",
                v.takeOffTime));
            orderInfo.orgTime = TimeUtil.formatDateTimeToString(null, "HH:mm",
                v.takeOffTime);

            tvh.arrTimeText.setText(TimeUtil.formatDateTimeToString(null, "HH:mm", v.arrTime));
            orderInfo.dstTime = TimeUtil.formatDateTimeToString(null, "HH:mm",
                v.arrTime);

            tvh.dateText.setText(TimeUtil.getWeekFromCalendar(null, null, v.takeOffTime));
            orderInfo.orgDate = TimeUtil.formatDateTimeToString(null, "yyyy-MM-dd",
                v.takeOffTime);

            // The discount string is read in tenths, so "75" gives 7.5. A value that cannot be
            // parsed keeps 10. A discount of 10 or more, or of 0, shows no discount suffix, so
            // "100" gives 10 and is left out of the flight text.
            float discount = 10.0f;
            try {
                discount = Float.parseFloat(v.discount) / 10f;
            } catch (Exception e) {
            }
            String depFlightNo = "";
            if (discount >= 10f || discount == 0) {
                // The first two characters of the flight number are looked up as an airline code
                // to get the name. A flight number shorter than two characters makes substring
                // throw.
                depFlightNo = AirlineDatabase.getInstance(activity)
                    .getAirName(v.flightNo.substring(0, 2)) +
                    v.flightNo + " "
                    + v.classRemark;
                tvh.flightText.setText(depFlightNo);
            } else {
                depFlightNo = AirlineDatabase.getInstance(activity).getAirName(v.flightNo.substring(0, 2)) + v.flightNo + " "
                    + v.classRemark + " " + discount + "\u6298";
                tvh.flightText.setText(depFlightNo);
            }
            orderInfo.flightNo = v.flightNo;
            // airLineName is given the two-character code itself, not the name looked up above.
            orderInfo.airLineName = v.flightNo.substring(0, 2);
            views.voyageLayout.addView(vv);
        }
    }

}
