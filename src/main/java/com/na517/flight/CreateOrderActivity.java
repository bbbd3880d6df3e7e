/*
 * Collects the passengers, contact and optional itinerary delivery for one chosen flight seat,
 * keeps a running price summary, and submits a BookTicket request. onCreate reads the seat
 * pricing, order info and voyage list from the intent, binds the views, prefills passengers from
 * the user info or from saved auto-fill data, and starts a cabin check behind a non-cancelable
 * progress dialog. The passengers and passengerViews lists are edited together by
 * addPassengerView, clearPassengerViews and onNewIntent, and each change recomputes the summary
 * through getTotalPrice and updatePriceTips. Submitting runs createOrder, then checkOrderInput,
 * then fills bookTicketParam and calls checkRepeatOrder, which compares it against orders stored
 * by saveLocalOrderInfo, and finally either asks the user or calls submitBookTicket.
 */
package com.na517.flight;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.model.ContactInfo;
import com.na517.model.Contacts;
import com.na517.model.Insurance;
import com.na517.model.Mail;
import com.na517.model.Na517UserInfo;
import com.na517.model.OrderInfo;
import com.na517.model.Passenger;
import com.na517.model.param.BaseContactsParam;
import com.na517.model.param.BookTicketParam;
import com.na517.model.param.DeliveryInfoParam;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.RepateBookTicketParam;
import com.na517.model.param.ValidCabinParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightSeatResult;
import com.na517.model.response.OrderBaseResult;
import com.na517.model.response.OrderInfoData;
import com.na517.model.response.OrderInfoResult;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.ConfigValues;
import com.na517.util.DialogUtils;
import com.na517.util.IdCardValidator;
import com.na517.util.InsuranceUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils2;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.ToastUtils;
import com.na517.util.db.AirlineDatabase;
import com.na517.view.SwichSlideView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CreateOrderActivity extends BaseActivity {
    private static final String TAG = "CreateOrderActivity";

    /**
     * Holder for the screen's widgets, created and filled in onCreate; every method that reads a
     * widget through it depends on onCreate having run first.
     */
    CreateOrderViewHolder views;//其他view声明
    /**
     * One listener instance serves the add-passenger, choose-contact, submit, clear-data,
     * delivery-method, send-address and address views, and it receives this activity so it can
     * call back into it.
     */
    private CreateOrderClickListener clickListener = new CreateOrderClickListener(this);

    /**
     * passengerViews and passengers are kept in the same order, so index i of one belongs to index
     * i of the other; the edit case in onNewIntent finds the row to rebind by this index.
     */
    ArrayList<View> passengerViews = new ArrayList<>();// 乘客View集合
    ArrayList<Passenger> passengers = new ArrayList<>();// 乘客集合
    private RelativeLayout sendTypeLayout;
    private TextView backMealText;
    /**
     * Holds the list delivered with action 0 in onNewIntent; each entry is then added as a new
     * row.
     */
    private ArrayList<Passenger> tempPassengers = new ArrayList<>();
    /**
     * The three mail strings are comma-separated lists read in parallel by refreshMailType: the
     * n-th name, the n-th price and the n-th type value describe one delivery option.
     */
    String mailTypeNames;// 邮寄类型名称
    String mailPrices;// 邮寄类型对应的费用
    String mailTypeValues;// 邮寄类型对应的Type值
    String mailDefaultType;// 邮寄默认类型值

    /**
     * Set from intent extras in onCreate; the seat result supplies the prices, taxes, ReturnMoney
     * and policy data used both for display and for the booking request.
     */
    FlightSeatResult flightSeatResult;
    OrderInfo orderInfo;
    ArrayList<VoyageInfoParam> voyageInfos;
    FlightSeatParam seatParam;
    String ruleText;

    TextView sendTypeText;
    /**
     * 0 means no delivery method has been chosen; checkOrderInput rejects 0 while the delivery
     * switch is on. refreshMailType and the mail picker result set it to a configured type value.
     */
    int mailType = 0;// 邮寄方式
    /**
     * Order id of a matching recent order found by checkRepeatOrder; checkOrderPay sends it to the
     * server.
     */
    String repeatOrderId;//重复订单ID
    /**
     * Fee of the selected mail type in whole currency units; getTotalPrice adds it once per order
     * while the delivery switch is on.
     */
    int mailFee = 0;
    TextView addressText;
    ScrollView scrollView;
    Dialog alertDialog;
    /**
     * A single request object reused across submissions: checkOrderInput and createOrder overwrite
     * its fields on each attempt, and its JSON form is what checkRepeatOrder compares and
     * saveLocalOrderInfo stores.
     */
    public BookTicketParam bookTicketParam = new BookTicketParam();
    public OrderInfoResult orderInfoResult = new OrderInfoResult();
    /**
     * Stays null until the booking response is stored into it; saveLocalOrderInfo and
     * openPayConfirm both read its oBaseInfoParam.
     */
    public OrderBaseResult orderBaseResult = null;
    /**
     * Filled from the address picker result or replaced in onCreate by the saved itinerary;
     * checkOrderInput requires its name before it is attached to the request.
     */
    DeliveryInfoParam deliveryInfo = new DeliveryInfoParam();
    Handler handler = new Handler();

    /**
     * 10 * 60 * 1000 = 600000 ms; a stored order older than this is no longer treated as a repeat.
     */
    public static long repeatOrderInterval = 10 * 60 * 1000; //10分钟

    @Override
    public final void onBack() {
        // Leaves only when nothing is entered; otherwise hasUnsavedInput has already shown the
        // exit confirmation and the back action is dropped.
        if (!hasUnsavedInput()) {
            super.onBack();
        }
    }

    /**
     * Delay in milliseconds before ValidationRunnable is run; onCreate replaces it with the
     * configured value and falls back to 3000 when that value is blank or not an integer.
     */
    private int seatCheckTimeout = 3000;
    /**
     * Outcome of the cabin check; the value "0" makes showSeatCheckResult show the no-seat alert.
     */
    String seatCheckResult = null;
    boolean seatChecked = false;
    Object lock = new Object();

    /**
     * 清空乘客、联系人及配送信息
     */
    void clearAllInput() {
        // clearPassengerViews empties both passenger lists, so the summary computed a few steps
        // later reflects an order with no passengers.
        clearPassengerViews();
        views.nameInput.setText("");
        views.phoneText.setText("");
        // An amount of 0 makes the total label show "--" instead of a number.
        updatePriceTips(0, 0, 0.0);
        views.insuranceSwitch.setChecked(false);
        views.reimburseAddressText.setText("");
        addressText.setVisibility(View.GONE);
        // Resetting to 0 means a delivery method must be chosen again before a delivery order
        // passes validation.
        mailType = 0;
        views.reimburseLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the total, passenger-count and profit labels from the arguments plus a fresh sum of
     * insurance buyer prices; the amount part of each label is drawn at double size in the shared
     * light-blue color.
     */
    void updatePriceTips(int orderMoney, int personCount, double bp) {
        String tips0 = getString(Na517Resource.getIdByName(activity, "string", "create_order_tips_prices"));
        int size = passengers.size();
        double cm = 0;
        // cm sums BuyerPrice over passengers whose insurance key is not "0", the same sum
        // getInsuranceBuyerPrice returns; a null insurance or key "0" adds nothing.
        for (int i = 0; i < size; i++) {
            if (passengers.get(i).Insurance != null
                    && !"0".equals(passengers.get(i).Insurance.KeyID)) {
                cm += passengers.get(i).Insurance.BuyerPrice;
            }
        }

        // A zero amount shows "--" and skips the per-person and insurance additions.
        if (orderMoney == 0) {
            tips0 += "--";
        } else {
            double priceResult = orderMoney;

            if (views.insuranceSwitch.isChecked() && passengers.size() > 0) {
                // With the delivery switch on, one unit per person is added. Example: orderMoney
                // 1000, personCount 2 and two insurances at 20 give 1000 + 2 + 40 = 1042.
                priceResult = priceResult + personCount;
            }
            priceResult += cm;
            // The double is turned into text and trailing zeros are trimmed, so 1042.0 is shown
            // without its decimal part.
            tips0 += InsuranceUtils.trimTrailingZeros(priceResult + "");
        }
        SpannableString priceTips = new SpannableString(tips0);
        RelativeSizeSpan p_size = new RelativeSizeSpan(2.0f);
        // The spans start at fixed character offsets 6 and 5, so the resource prefixes must be at
        // least that long or setSpan throws; everything after the offset, including the amount, is
        // styled.
        priceTips.setSpan(p_size, 6, tips0.length(), 0);
        int color = getResources().getColor(Na517Resource.getIdByName(activity, "color", "huazhu_light_blue"));
        priceTips.setSpan(new ForegroundColorSpan(color), 5,
                tips0.length(), 0);
        views.totalPriceText.setText(priceTips);

        String tips1_pre = getString(Na517Resource.getIdByName(activity, "string", "create_order_tips_person"));
        // The count is placed between the prefix and the unit text; the spans below end one
        // character before the end, so the final character of the label is left unstyled.
        String tips1 = tips1_pre + personCount + getString(Na517Resource.getIdByName(activity, "string", "create_order_person_ch"));
        SpannableString countTips = new SpannableString(tips1);
        RelativeSizeSpan p_size1 = new RelativeSizeSpan(2.0f);
        countTips.setSpan(p_size1, 6, tips1.length() - 1, 0);
        countTips.setSpan(new ForegroundColorSpan(color), 6,
                tips1.length() - 1, 0);
        views.countText.setText(countTips);

        String tips2 = getString(Na517Resource.getIdByName(activity, "string", "create_order_profits"));
        // The profit figure comes straight from the argument; callers pass ReturnMoney times the
        // passenger count, except bindPassengerView, which passes ReturnMoney alone.
        tips2 += InsuranceUtils.trimTrailingZeros(bp + "");
        SpannableString ss = new SpannableString(tips2);
        RelativeSizeSpan profit_size = new RelativeSizeSpan(2.0f);
        ss.setSpan(profit_size, 6, tips2.length(), 0);
        ss.setSpan(new ForegroundColorSpan(color), 5,
                tips2.length(), 0);
        views.profitText.setText(ss);
    }

    /**
     * 弹出清空数据确认框
     */
    void showClearDataDialog() {
        // Title, message and button texts come from string resources; the confirm listener and the
        // dismiss listener both receive this activity.
        DialogUtils.showTextDialog(this,
                getResources().getString(Na517Resource.getIdByName(activity, "string", "hint")),
                getResources().getString(Na517Resource.getIdByName(activity, "string", "create_order_clear")),
                getResources().getString(Na517Resource.getIdByName(activity, "string", "dialog_ok")),
                getResources().getString(Na517Resource.getIdByName(activity, "string", "dialog_cancel")),
                new DismissDialogClickListener(this), new DismissDialogListener(this));
    }

    /**
     * Labels for the invoice-content row: index 1 is chosen whenever some passenger has an
     * insurance whose key is not "0", and index 0 otherwise.
     */
    String[] insuranceOptions = {"行程单", "行程单+保险发票"};
    int insuranceIndex = 0;

    /**
     * Fills one passenger row and wires its click handlers; it is used both when a row is first
     * inflated and when an edited passenger is rebound into its existing row.
     */
    private void bindPassengerView(Passenger passenger,
                                   View contentView, PassengerItemViewHolder mPassengerViewHolder) {
        // Following the lookups in addPassengerView, priceText shows the ID number and
        // idNumberText shows the label for the ID type.
        mPassengerViewHolder.priceText
                .setText(passenger.idNumber);

        // Insurance key "0" counts as no insurance, the same rule used in the price sums and in
        // the insurance consistency check.
        if (passenger.Insurance != null
                && !passenger.Insurance.KeyID.equals("0")) {
            mPassengerViewHolder.ticketTypeText.setText("成人套餐（保险" + InsuranceUtils.trimTrailingZeros(
                    passenger.Insurance.RealPrice + "") + "元）");
        } else {
            mPassengerViewHolder.ticketTypeText.setText("成人套餐（保险0份）");
        }

        mPassengerViewHolder.nameText
                .setText(passenger.name);

        mPassengerViewHolder.idNumberText
                .setText(Passenger.getIdTypeResId(passenger.idType, activity));

        // The contact name is prefilled from a passenger only while it is empty, so the first
        // added passenger supplies it and later ones never overwrite it.
        if (TextUtils.isEmpty(views.nameInput
                .getText().toString())) {
            views.nameInput.setText(passenger.name);
        }
        // Recomputing here keeps the summary in step with every add or edit; the passenger being
        // bound is already in passengers, so it is counted.
        updatePriceTips(getTotalPrice(),
                passengers.size(),
                Double.valueOf(flightSeatResult.ReturnMoney));


        // The listeners capture this passenger object; because an edit replaces the object in
        // passengers, rebinding points them at the new object.
        contentView
                .setOnClickListener(new EditPassengerClickListener(
                        this, passenger));

        // The delete handler gets the row view as well as the passenger, so it can remove both the
        // row and the entry.
        mPassengerViewHolder.deleteImage
                .setOnClickListener(new DeletePassengerClickListener(
                        this, contentView,
                        passenger));
    }

    /***
     * 加载乘客
     */
    private void addPassengerView(Passenger passenger, boolean isInit) {
        // The passenger is appended before the row is built, so the price summary computed in
        // bindPassengerView already includes it.
        passengers.add(passenger);

        if (views.insuranceCheckBox.isChecked()) {
            // While the auto-save checkbox is ticked, the whole list is saved again on every add.
            ConfigUtils.setOrderPassgenrList(activity, passengers);
        }

        if (!isInit) {
            passengers.indexOf(passenger);
        }

        View contentView = LayoutInflater.from(this)
                .inflate(
                        Na517Resource.getIdByName(activity, "layout", "create_order_passenger_item"),
                        null);

        final PassengerItemViewHolder mPassengerViewHolder = new PassengerItemViewHolder(
                this);
        mPassengerViewHolder.priceText = (TextView) contentView
                .findViewById(Na517Resource.getIdByName(activity, "id", "create_order_pass_id_num"));

        mPassengerViewHolder.idNumberText = (TextView) contentView
                .findViewById(Na517Resource.getIdByName(activity, "id", "create_order_pass_id_type"));

        mPassengerViewHolder.ticketTypeText = (TextView) contentView
                .findViewById(Na517Resource.getIdByName(activity, "id", "create_order_pass_insurance"));

        mPassengerViewHolder.nameText = (TextView) contentView
                .findViewById(Na517Resource.getIdByName(activity, "id", "create_order_pass_name"));

        mPassengerViewHolder.deleteImage = (ImageView) contentView
                .findViewById(Na517Resource.getIdByName(activity, "id", "create_order_pass_img_del"));

        // The holder is kept as the view's tag so onNewIntent can rebind an edited row without
        // looking up its children again.
        contentView.setTag(mPassengerViewHolder);
        bindPassengerView(passenger, contentView, mPassengerViewHolder);
        // The row goes into passengerViews right after the passenger went into passengers, keeping
        // the two lists at matching indexes.
        passengerViews.add(contentView);
        views.passengerLayout.addView(contentView);
    }

    /***
     * 校验并提交订单
     */
    void createOrder() {
        LogUtils.e(TAG, "createOrder start");
        // Nothing is sent when validation fails, and checkOrderInput has already shown the reason;
        // validation also fills baseContact and delivery, which the total below depends on.
        if (checkOrderInput()) {
            LogUtils.e(TAG, "createOrder if into");
            // A non-null delivery means the delivery switch was on; one unit per passenger is then
            // added, as in updatePriceTips. Example: getTotalPrice 1810 with 2 passengers gives
            // 1812.
            if (bookTicketParam.delivery != null) {
                bookTicketParam.totalPrice = getTotalPrice() + passengers.size();
            } else {
                bookTicketParam.totalPrice = getTotalPrice();
            }
            // voyageInfo becomes the same list object as voyageInfos, so the planeType changes
            // below also change the entry held in the field.
            bookTicketParam.pnrInfos.voyageInfo = voyageInfos;
            bookTicketParam.pnrInfos.listPassengers = passengers;
            bookTicketParam.pnrInfos.ratePoint = flightSeatResult.PolicyInfo.CommisionPoint;
            bookTicketParam.pnrInfos.pollicyId = flightSeatResult.PolicyInfo.PolicyId;
            bookTicketParam.pnrInfos.aduAirBuid = flightSeatResult.AduTax;
            bookTicketParam.pnrInfos.aduOil = flightSeatResult.AduOilFee;
            bookTicketParam.pnrInfos.aduTicketPrice = flightSeatResult.AduTicketPrice;
            // planeType is reset before the suffix is added, so repeated submits do not stack
            // suffixes: planeSize 1 gives "大-" plus the plane type, any other size gives "小-" plus
            // the plane type.
            bookTicketParam.pnrInfos.voyageInfo.get(0).planeType = "小";
            if (bookTicketParam.pnrInfos.voyageInfo.get(0).planeSize == 1) {
                bookTicketParam.pnrInfos.voyageInfo.get(0).planeType = "大";
            }
            VoyageInfoParam voyage = bookTicketParam.pnrInfos.voyageInfo.get(0);
            voyage.planeType = voyage.planeType + "-" + orderInfo.planeType;
            bookTicketParam.pnrInfos.ProductMsg = orderInfo.ProductMsg;
            bookTicketParam.pnrInfos.ProductType = orderInfo.ProductType;

            // The repeat check runs only after every request field is filled, because it compares
            // the whole serialized request.
            repeatOrderId = checkRepeatOrder();
            if (!StringUtils2.isBlank(repeatOrderId)) {
                LogUtils.e(TAG, "createOrder checkIsRepeatCreateOrder true");
                // One button goes on to check payment of the earlier order and the other books
                // again; which handler does what lies in RepeatOrderPayListener and
                // RetryOrderListener.
                DialogUtils.showAlert(activity, Na517Resource.getIdByName(activity, "string", "hint"),
                        "您的订单登机人的行程与本次预订有重复，请您确认是否继续预订？",
                        Na517Resource.getIdByName(activity, "string", "create_order_check_order_pay"),
                        new RepeatOrderPayListener(this),
                        Na517Resource.getIdByName(activity, "string", "create_order_check_order_book"),
                        new RetryOrderListener(this));
            } else {
                LogUtils.e(TAG, "createOrder checkIsRepeatCreateOrder false");
                submitBookTicket();
            }
        }
        // This event is recorded on every tap, including taps that fail validation.
        TotalUsaAgent.onClick(activity, "33", null);
        LogUtils.e(TAG, "createOrder end");
    }

    /***
     * 校验乘客、联系人及配送信息
     */
    private boolean checkOrderInput() {
        // Checks run in a fixed order and the first failure shows its message and returns false,
        // so the user sees one problem at a time.
        if (passengerViews == null || passengerViews.size() == 0) {
            DialogUtils.showAlert(activity, Na517Resource.getIdByName(activity, "string", "hint"),
                    Na517Resource.getIdByName(activity, "string", "create_order_passgener_null"));
            return false;
        }

        for (Passenger passenger : passengers) {
            if (StringUtils2.isBlank(passenger.name)) {
                DialogUtils.showAlert(activity, "提示", "乘机人姓名不能为空.");
                return false;
            }
            if (StringUtils2.isBlank(passenger.idNumber)) {
                DialogUtils.showAlert(activity, "提示", "乘机人证件号不能为空.");
                return false;
            }
            // Only ID type 1 is checked with IdCardValidator; every other type only has to be
            // non-blank.
            if (passenger.idType == 1 && !IdCardValidator.isValid(passenger.idNumber)) {
                DialogUtils.showAlert(activity, "提示", "乘机人身份证不正确.");
                return false;
            }
            // A nonzero result from checkName rejects the name; no alert is shown here for that
            // case.
            if (StringUtils2.checkName(activity, passenger.name) != 0) {
                return false;
            }
        }

        String contactName = views.nameInput.getText().toString();
        if (TextUtils.isEmpty(contactName) || contactName.trim().length() <= 0) {
            DialogUtils.showAlert(activity, Na517Resource.getIdByName(activity, "string", "hint"),
                    Na517Resource.getIdByName(activity, "string", "create_order_contacts_name_null"));
            return false;
        }
        if (StringUtils2.checkName(activity, contactName) != 0) {
            return false;
        }

        String contactTel = views.phoneText.getText().toString();
        if (TextUtils.isEmpty(contactTel) || contactTel.trim().length() <= 0) {
            DialogUtils.showAlert(activity, Na517Resource.getIdByName(activity, "string", "hint"),
                    Na517Resource.getIdByName(activity, "string", "create_order_contacts_tel_null"));
            return false;
        }
        if (!PhoneUtils2.isMobile(contactTel)) {
            DialogUtils.showAlert(activity, Na517Resource.getIdByName(activity, "string", "hint"),
                    Na517Resource.getIdByName(activity, "string", "book_add_contacts_tel_error"));
            return false;
        }

        // The contact is written into the request as soon as name and phone pass, before the
        // delivery and insurance checks.
        BaseContactsParam contactsParam = new BaseContactsParam();
        contactsParam.setName(contactName);
        contactsParam.setTel(contactTel);
        bookTicketParam.baseContact = contactsParam;

        // With the delivery switch on, a mail type and a delivery name are both required before
        // the delivery block is attached.
        if (views.insuranceSwitch.isChecked()) {
            if (mailType == 0) {
                DialogUtils.showToast(activity, "配送方式必须选择");
                return false;
            }
            if (deliveryInfo == null | deliveryInfo.name == null) {
                DialogUtils.showToast(activity, "配送地址不可为空");
                return false;
            }
            deliveryInfo.type = mailType;
            // MailingFee adds one unit per passenger to the mail fee: a fee of 22 with 3
            // passengers gives 25.
            deliveryInfo.MailingFee = mailFee + passengers.size();
            bookTicketParam.delivery = deliveryInfo;
        } else {
            // Clearing the delivery makes createOrder skip the per-passenger addition, and the
            // request then carries no delivery block.
            bookTicketParam.delivery = null;
        }

        // The airline code "JD" allows exactly one passenger per order.
        if ("JD".equals(orderInfo.airLineName) && passengers.size() != 1) {
            ToastUtils.showToast(activity, "金鹿航空暂只支持一个订单添加一位乘机人，请核对后生产订单");
            return false;
        }

        // 所有乘客购买的保险必须一致
        String keyId = "0";
        // The first key other than "0" becomes the reference and any later different key fails.
        // Example: keys A, 0, A pass; keys A, A, B fail at the third passenger.
        for (Passenger passenger : passengers) {
            if (passenger.Insurance != null && !passenger.Insurance.KeyID.equals("0")) {
                if (keyId.equals("0")) {
                    keyId = passenger.Insurance.KeyID;
                } else if (!keyId.equals(passenger.Insurance.KeyID)) {
                    DialogUtils.showAlert(activity, Na517Resource.getIdByName(activity, "string", "hint"),
                            Na517Resource.getIdByName(activity, "string", "insurance_tip"));
                    return false;
                }
            }
        }
        return true;
    }

    /***
     * 获取总金额
     */
    public int ticketPrice;

    /**
     * Sums the order in whole currency units. Example: ticketPrice 900 with 2 passengers gives
     * 1800, and with the delivery switch on and a mail fee of 10 the result is 1810.
     */
    final int getTotalPrice() {
        int money = 0;
        if (passengers != null) {
            if (passengers.size() > 0) {
                // ticketPrice is set in onCreate as SettlePrice + AduOilFee + AduTax and counts
                // once per passenger.
                money += (ticketPrice * passengers.size());
            }

            int size = passengers.size();
            for (int i = 0; i < size; i++) {
                // For passengers whose insurance key equals "0", RealPrice minus BuyerPrice is
                // added and truncated to int after each step: RealPrice 30.0 and BuyerPrice 20.5
                // on 1800 gives 1809.
                if (passengers.get(i).Insurance != null
                        && "0".equals(passengers.get(i).Insurance.KeyID)) {
                    money = (int) (passengers.get(i).Insurance.RealPrice - passengers.get(i).Insurance.BuyerPrice + money);
                }
            }
        }

        // The mail fee is added once per order, not once per passenger.
        if (views.insuranceSwitch.isChecked() && passengers.size() > 0) {
            money += mailFee;
        }

        return money;
    }

    /***
     * 检测是否重复提交订单
     */

    final String checkRepeatOrder() {
        // Returns the order id of a stored recent order that matches the current request, or null
        // when none matches.
        String orderIdResult = null;
        try {
            long nowTime = System.currentTimeMillis();
            // The "RepateOrder" store keeps, under "LocalOrderInfo", a JSON array of
            // RepateBookTicketParam records written by saveLocalOrderInfo.
            SPUtils spUtils = new SPUtils(activity, "RepateOrder");
            String localContent = spUtils.getValue(
                    "LocalOrderInfo", "");

            LogUtils.e(TAG, "checkIsRepeatCreateOrder localContent="
                    + localContent);

            String currentParamStr = JSON.toJSONString(bookTicketParam);

            String userName = ConfigUtils.getUserName(activity);

            // When nothing is stored, no order counts as a repeat.
            if (StringUtils2.isBlank(localContent)) {
                return null;
            } else {
                ArrayList<RepateBookTicketParam> list = (ArrayList<RepateBookTicketParam>) JSON
                        .parseArray(localContent, RepateBookTicketParam.class);
                if (list != null && list.size() > 0) {
                    for (RepateBookTicketParam p : list) {
                        String bookParamStr = JSON.toJSONString(p.bookParam);

                        LogUtils.e(TAG,
                                "checkIsRepeatCreateOrder oldBookString="
                                        + bookParamStr);
                        LogUtils.e(TAG,
                                "checkIsRepeatCreateOrder newBookString="
                                        + currentParamStr);

                        LogUtils.e(TAG,
                                "checkIsRepeatCreateOrder p.orderId="
                                        + p.orderId);

                        LogUtils.e(TAG,
                                "checkIsRepeatCreateOrder p.createLocalTime="
                                        + p.createLocalTime);

                        LogUtils.e(
                                TAG,
                                "checkIsRepeatCreateOrder nowTimeeeeeeeeeee="
                                        + nowTime);

                        LogUtils.e(
                                TAG,
                                "checkIsRepeatCreateOrder flag1="
                                        + StringUtils2.isBlank(p.orderId));

                        LogUtils.e(
                                TAG,
                                "checkIsRepeatCreateOrder flag2="
                                        + (nowTime - p.createLocalTime <= repeatOrderInterval));

                        LogUtils.e(
                                TAG,
                                "checkIsRepeatCreateOrder flag3="
                                        + currentParamStr
                                        .equals(bookParamStr));

                        LogUtils.e(
                                TAG,
                                "checkIsRepeatCreateOrder flag4="
                                        + userName.equals(p.userName));

                        // An order matches only if it has an id, was created at most
                        // repeatOrderInterval ago and its serialized request equals the current
                        // one exactly. Example: created 300000 ms ago counts, because 300000 ≤
                        // 600000. The first match ends the loop.
                        if (!StringUtils2.isBlank(p.orderId)
                                && (nowTime - p.createLocalTime <= repeatOrderInterval)
                                && currentParamStr.equals(bookParamStr)) {
                            orderIdResult = p.orderId;
                            LogUtils.e(TAG,
                                    "checkIsRepeatCreateOrder succ");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A storage or parse error is printed and the result stays null, so booking continues
            // as if there were no repeat.
            e.printStackTrace();
        } finally {
            // Returning from finally hands back whatever orderIdResult holds, whether or not an
            // exception was caught.
            return orderIdResult;
        }
    }

    final void submitBookTicket() {
        // The checkbox decides whether contact, passengers and itinerary are saved for auto-fill
        // next time, and its own state is saved as well.
        boolean isAutoSave = views.insuranceCheckBox.isChecked();

        ConfigUtils.setIsAutoFillOrderInfo(activity, isAutoSave);

        LogUtils.e(TAG, "isAutonSave=" + isAutoSave);

        if (isAutoSave) {
            ConfigUtils.setOrderContactInfo(activity,
                    this.bookTicketParam.baseContact);

            ConfigUtils.setOrderPassgenrList(activity,
                    bookTicketParam.pnrInfos.listPassengers);

            // The itinerary is saved only with the delivery switch on; checkOrderInput has then
            // attached a delivery with a non-null name, so delivery is not null here.
            if (views.insuranceSwitch.isChecked()
                    && bookTicketParam.delivery.name != null) {
                ConfigUtils.setOrderItinerary(activity,
                        bookTicketParam.delivery);
            }
            TotalUsaAgent.onClick(activity, "31", null);
        } else {
            TotalUsaAgent.onClick(activity, "32", null);
        }

        // The request is serialized with the same JSON library that checkRepeatOrder uses for its
        // comparison.
        String createOrderSend = JSON.toJSONString(bookTicketParam);

        LogUtils.e(TAG, "createOrder send=" + createOrderSend);

        // CreateOrderCallback handles the reply to the "BookTicket" call.
        NetworkManager.request(this, createOrderSend, "BookTicket",
                new CreateOrderCallback(this));
    }

    /**
     * 清除乘客
     */
    private void clearPassengerViews() {
        // Rows are removed from the layout from last to first; both lists are cleared only when
        // there was at least one row.
        if (passengerViews != null && passengerViews.size() > 0) {
            for (int i = passengerViews.size() - 1; i >= 0; i--) {
                View convertView = passengerViews.get(i);
                views.passengerLayout.removeView(convertView);
            }
            passengerViews.clear();
            passengers.clear();
        }
    }

    /***
     * 是否存在未保存的数据
     */
    private boolean hasUnsavedInput() {
        // Any passenger row, any contact name or phone text, or the delivery switch being on
        // counts as unsaved input.
        boolean has = passengerViews != null && passengerViews.size() > 0
                || !TextUtils.isEmpty(views.nameInput
                .getText().toString())
                || !TextUtils.isEmpty(views.phoneText
                .getText().toString())
                || views.insuranceSwitch.isChecked();

        if (has) {
            // The dialog's listeners decide whether to leave or stay; the caller only uses the
            // returned flag to drop the back action.
            DialogUtils.showAlert(this, Na517Resource.getIdByName(activity, "string", "hint"),
                    Na517Resource.getIdByName(activity, "string", "create_order_contacts_is_exit"),
                    new FinishActivityListener(this), new DismissOnlyListener(this));
        }

        return has;
    }

    /***
     * 刷新发票
     */
    private void refreshMailType() {
        // If any of the three lists is missing or empty, all four values are replaced together, so
        // the lists stay parallel.
        if (mailTypeValues == null || "".equals(mailTypeValues)
                || mailPrices == null || "".equals(mailPrices)
                || mailTypeNames == null || "".equals(mailTypeNames)) {
            mailTypeNames = "普通快递,顺丰快递,中国邮政EMS";
            mailPrices = "10,22,22";
            mailTypeValues = "1,3,4";
            mailDefaultType = "1";
        }
        // 邮寄信息内容
        String[] mailNameArr = mailTypeNames.split(",");
        String[] mailTypeArr = mailTypeValues.split(",");
        String[] priceArr = mailPrices.split(",");
        // Index of the option to show: the stored type value is matched against the type list.
        // Example: stored 3 with types "1,3,4" gives index 1, that is 顺丰快递 at 22 with mailType 3.
        int index = 0;
        try {
            SPUtils it = new SPUtils(activity, "MailType");

            // The stored value defaults to 0, which matches none of the default types, so the
            // first option is used.
            int nnindex = it.getValue("mailTypeValue", 0);
            for (int i = 0; i < mailTypeArr.length; i++) {
                if (nnindex == Integer.valueOf(mailTypeArr[i])) {
                    index = i;
                    break;
                }
            }
        } catch (Exception e1) {
            // A non-numeric type entry throws from Integer.valueOf, and the first option is used
            // instead.
            e1.printStackTrace();
            index = 0;
        }


        LogUtils.d("TL", "getValue+++33index" + index);

        // The label shows the option name, with its price in red inside parentheses.
        views.insuranceText.setText(Html.fromHtml(String.format(
                "<font color=\"#000000\">%s</font>"
                        + "<font color=\"#FF0005\">%s</font>"
                        + "<font color=\"#000000\">%s</font>",
                mailNameArr[index] + "(", "￥" + priceArr[index], ")")));
        mailType = Integer.valueOf(mailTypeArr[index]);

        if (deliveryInfo != null) {
            deliveryInfo.type = mailType;
        }

        // The price must be integer text; a non-integer price throws here, outside the try above,
        // and the caller's catch gets the exception.
        mailFee = Integer.valueOf(priceArr[index]);
        views.insuranceText.setText(Html.fromHtml(String.format(
                "<font color=\"#000000\">%s</font>"
                        + "<font color=\"#FF0005\">%s</font>"
                        + "<font color=\"#000000\">%s</font>",
                mailNameArr[index] + "(", "￥" + priceArr[index], ")")));
        // Totals are redone because mailFee changed; the profit is ReturnMoney times the number of
        // passengers.
        updatePriceTips(getTotalPrice(),
                passengers.size(),
                Double.valueOf(flightSeatResult.ReturnMoney * passengers.size()));


    }

    /**
     * 验舱结束后关闭进度框，无座时提示
     */
    void showSeatCheckResult() {
        // progressDialog is created in onCreate before the cabin check starts, so it exists when
        // this runs.
        progressDialog.dismiss();
        // Only the value "0" triggers the alert; null, blank and other values just close the
        // progress dialog.
        if (!StringUtils2.isBlank(seatCheckResult) && "0".equals(seatCheckResult)) {
            DialogUtils.showPostiveAlert(activity, Na517Resource.getIdByName(activity, "string", "hint"),
                    Na517Resource.getIdByName(activity, "string", "create_order_error_no_seat"),
                    Na517Resource.getIdByName(activity, "string", "isee"), new GoFlightSelectListener(this));
        }
    }

    /**
     * 查询重复订单的支付状态
     */
    void checkOrderPay() {
        // The request body is a JSON object with one field, OrderNo, holding the repeated order's
        // id; OrderSubmitCallback handles the reply.
        JSONObject object = new JSONObject();
        object.put("OrderNo", repeatOrderId);
        NetworkManager.request(activity, JSON.toJSONString(object), "CheckOrderPay",
                new OrderSubmitCallback(this));
    }

    /**
     * 本地保存已提交的订单，用于检测重复下单
     */
    void saveLocalOrderInfo() {
        // Appends a record that checkRepeatOrder can later match; the existing list is read first
        // so earlier records are kept.
        try {
            SPUtils spUtils = new SPUtils(activity, "RepateOrder");
            String localContent = spUtils.getValue("LocalOrderInfo", "");
            ArrayList<RepateBookTicketParam> list;
            if (!StringUtils2.isBlank(localContent)) {
                list = (ArrayList<RepateBookTicketParam>) JSON
                        .parseArray(localContent, RepateBookTicketParam.class);
            } else {
                list = new ArrayList<>();
            }
            RepateBookTicketParam param = new RepateBookTicketParam();
            // Requires orderBaseResult to hold the new order; if reading it throws, the exception
            // is printed and nothing is stored.
            param.orderId = orderBaseResult.oBaseInfoParam.id;
            param.createLocalTime = System.currentTimeMillis();
            param.bookParam = bookTicketParam;
            param.userName = ConfigUtils.getUserName(activity);
            list.add(param);
            // The list, including the current request, is serialized at this point, so later edits
            // to bookTicketParam do not change the stored text.
            spUtils.setValue("LocalOrderInfo", JSON.toJSONString(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 乘客所购保险的总价
     */
    double getInsuranceBuyerPrice() {
        // Sums BuyerPrice over passengers whose insurance key is not "0"; a null insurance adds
        // nothing.
        double price = 0.0;
        int size = passengers.size();
        for (int i = 0; i < size; i++) {
            if (passengers.get(i).Insurance != null
                    && !"0".equals(passengers.get(i).Insurance.KeyID)) {
                price += passengers.get(i).Insurance.BuyerPrice;
            }
        }
        return price;
    }

    /**
     * 跳转到支付确认页
     */
    void openPayConfirm() {
        // Builds the pay-confirm data from the booking response and from the contact, delivery and
        // passengers of the submitted request.
        Bundle bundle = new Bundle();
        orderInfoResult.orderInfoData = new OrderInfoData();
        orderInfoResult.orderInfoData.orderBase = orderBaseResult.oBaseInfoParam;
        orderInfoResult.orderInfoData.contact = bookTicketParam.baseContact;
        orderInfoResult.orderInfoData.delivery = bookTicketParam.delivery;
        orderInfoResult.orderInfoData.listPassengers = bookTicketParam.pnrInfos.listPassengers;
        orderInfoResult.orderInfoData.priceSum = orderBaseResult.oBaseInfoParam.priceSum;
        orderInfoResult.orderInfoData.oldMoney = orderBaseResult.oBaseInfoParam.oldMoney;
        orderInfoResult.orderInfoData.freeMoney = orderBaseResult.oBaseInfoParam.freeMoney;
        orderInfoResult.orderInfoData.printMoney = orderBaseResult.oBaseInfoParam.printMoney;
        // The voyage list is left null; the flight details are passed separately as orderInfo
        // under "param".
        orderInfoResult.orderInfoData.listVoyage = null;
        orderInfoResult.orderInfoData.OrderFeeMoney = orderBaseResult.oBaseInfoParam.OrderFeeMoney;
        orderInfoResult.orderInfoData.OilFee = orderBaseResult.oBaseInfoParam.OilFee;
        orderInfoResult.orderInfoData.BuildTax = orderBaseResult.oBaseInfoParam.BuildTax;
        orderInfoResult.orderInfoData.SellPrice = orderBaseResult.oBaseInfoParam.SellPrice;
        orderInfoResult.orderInfoData.ReceiveAccountFlag = orderBaseResult.oBaseInfoParam.ReceiveAccountFlag;
        orderInfoResult.orderInfoData.ReturnMoney = orderBaseResult.oBaseInfoParam.ReturnMoney;
        bundle.putSerializable("orderInfoResult", orderInfoResult.orderInfoData);
        bundle.putSerializable("param", orderInfo);
        openActivity(PayConfirmActivity.class, bundle);
    }

    /***********************
     * ***结果是外部活动返回处理****
     ************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so a cancelled picker changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 1 returns a ContactInfo under "address" for the itinerary address; request
        // code 2 returns a Mail under "mail" for the delivery method.
        if (requestCode == 1) {
            ContactInfo contactInfo = (ContactInfo) data
                    .getSerializableExtra("address");
            StringBuffer sb = new StringBuffer();
            sb.append("\n姓名：" + contactInfo.name)
                    .append("\n地址：" + contactInfo.city + " "
                            + contactInfo.street)
                    .append("\n手机：" + contactInfo.phone);
            // The zip code is shown and stored only when it is not empty; otherwise the previous
            // postCode is kept.
            if (!contactInfo.zipcode.equals("")) {
                sb.append("\n邮编：" + contactInfo.zipcode);
                deliveryInfo.postCode = contactInfo.zipcode;
            }
            // The stored address joins city and street without the space that the on-screen text
            // uses.
            deliveryInfo.address = contactInfo.city
                    + contactInfo.street;
            deliveryInfo.mobile = contactInfo.phone;
            deliveryInfo.name = contactInfo.name;
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(sb);

            boolean isAutoSave = views.insuranceCheckBox.isChecked();
            // With auto-save ticked, the new itinerary is saved at once, not only at submit time.
            if (isAutoSave) {
                ConfigUtils.setOrderItinerary(activity, deliveryInfo);
            }
            ConfigUtils.setIsAutoFillOrderInfo(activity, isAutoSave);
            views.reimburseAddressText.setText("");
        } else if (requestCode == 2) {
            Mail mail = (Mail) data.getSerializableExtra("mail");
            views.insuranceText.setText(Html.fromHtml(String.format(
                    "<font color=\"#000000\">%s</font>"
                            + "<font color=\"#FF0005\">%s</font>"
                            + "<font color=\"#000000\">%s</font>",
                    mail.mailType + "(", "￥" + mail.price, ")")));

            // The chosen method's integer type and price replace mailType and mailFee, and the
            // delivery block gets the new type too.
            mailType = mail.mailIntegerType;
            if (deliveryInfo != null) {
                deliveryInfo.type = mailType;
            }
            mailFee = mail.price;
            views.insuranceText.setText(Html.fromHtml(String.format(
                    "<font color=\"#000000\">%s</font>"
                            + "<font color=\"#FF0005\">%s</font>"
                            + "<font color=\"#000000\">%s</font>",
                    mail.mailType + "(", "￥" + mail.price, ")")));
            // Totals are redone because mailFee changed; the profit is ReturnMoney times the
            // number of passengers.
            updatePriceTips(getTotalPrice(),
                    passengers.size(),
                    Double.valueOf(flightSeatResult.ReturnMoney * passengers.size()));

        }

    }

    /***
     * 主方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // Setup runs in this order: layout, mail config, intent data, views, passengers and
            // contact, flight text, prices, mail option, then the cabin check.
            setContentView(Na517Resource.getIdByName(activity, "layout", "activity_create_order"));

            // The mail lists are read from config here and again in onNewIntent; missing ones are
            // replaced with defaults in refreshMailType.
            mailTypeNames = ConfigValues.getMailTip(activity);

            // 邮寄信息内容
            mailPrices = ConfigValues.getMailPrice(activity);
            mailTypeValues = ConfigValues.getMailType(activity);
            mailDefaultType = ConfigValues.getMailDefaultType(activity);

            Intent intent = getIntent();
            if (intent != null) {
                flightSeatResult = (FlightSeatResult) intent
                        .getSerializableExtra("param");
                orderInfo = (OrderInfo) intent
                        .getSerializableExtra("orderinfo");
                voyageInfos = (ArrayList<VoyageInfoParam>) intent
                        .getSerializableExtra("voyageParam");
                seatParam = (FlightSeatParam) intent
                        .getSerializableExtra("mSeatParam");
                ruleText = intent.getStringExtra("ruels");
            }

            if (flightSeatResult == null
                    || orderInfo == null
                    || (voyageInfos == null || voyageInfos.size() == 0)) {
                ToastUtils.showToast(
                        activity,
                        Na517Resource.getIdByName(activity, "string", "data_error"));
                finish();
            }

            // The holder is created first and each of its fields is then found by resource name,
            // since layouts are resolved through Na517Resource rather than generated ids.
            views = new CreateOrderViewHolder(this);

            setTitleRes(Na517Resource.getIdByName(activity, "string", "create_order_title"));
            views.reimburseText = (TextView) findViewById(Na517Resource.getIdByName(activity,
                    "id", "take_off_time"));
            views.insuranceSwitch = (SwichSlideView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_switch"));
            views.passengerTypeText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_day_place"));
            views.ticketPriceText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_flight"));
            views.addressText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_takeoff_place"));
            views.contactNameText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_takeoff_time"));
            views.mailTypeText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_arr_place"));
            views.contactPhoneText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_arr_time"));
            views.mailPriceText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_price"));
            // 下面2个view的点击事件没有注册
            views.mailTipText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_price_tips"));
            views.insuranceLayout = (LinearLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_layout_insurance"));
            views.reimburseLayout = (LinearLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_layout_reimburse"));
            views.remarkText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_clear_data"));
            views.arrowImage = (ImageView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_img_clear_data"));
            views.addPassengerButton = (Button) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_btn_add_pass"));
            views.chooseContactButton = (Button) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_btn_choice_contact"));
            views.nameInput = (EditText) findViewById(Na517Resource.getIdByName(
                    activity, "id", "create_order_edit_name"));
            views.phoneText = (EditText) findViewById(Na517Resource.getIdByName(
                    activity, "id", "create_order_edit_tel"));
            views.reimburseAddressText = (TextView) findViewById(Na517Resource.getIdByName(
                    activity, "id", "create_order_reimburse_edit_address"));
            views.insuranceCheckBox = (CheckBox) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_checkbox"));
            views.totalPriceText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_sum_prices"));
            views.profitText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_text_sum_profit"));
            views.countText = (TextView) findViewById(Na517Resource.getIdByName(
                    activity, "id", "create_order_text_sum_person"));
            views.insuranceText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "create_order_reimburse_text_method"));
            views.submitButton = (Button) findViewById(Na517Resource.getIdByName(
                    activity, "id", "create_order_btn_submit"));
            views.passengerLayout = (LinearLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_layout_pass"));
            views.flightLayout = (RelativeLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "create_order_layout_reimburse_method"));
            views.sendAddressLayout = (RelativeLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "create_order_send_address"));

            // 回餐
            backMealText = (TextView) findViewById(Na517Resource.getIdByName(
                    activity, "id", "create_order_text_back_meal"));
            backMealText.setOnClickListener(new BackMealClickListener(this));

            // The shared listener tells these views apart itself; the switch, back-meal,
            // delivery-type and insurance-tip views get their own listeners.
            views.addPassengerButton.setOnClickListener(clickListener);
            views.chooseContactButton.setOnClickListener(clickListener);
            views.submitButton.setOnClickListener(clickListener);
            views.remarkText.setOnClickListener(clickListener);
            views.arrowImage.setOnClickListener(clickListener);
            views.flightLayout.setOnClickListener(clickListener);
            views.sendAddressLayout.setOnClickListener(clickListener);
            views.insuranceSwitch
                    .setSwitchListener(new InsuranceSwitchListener(this));


            sendTypeLayout = (RelativeLayout) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_send_type_layout"));

            sendTypeText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id", "create_order_send_type_tv"));

            sendTypeLayout.setOnClickListener(new DeliveryTypeClickListener(
                    this));
            // The invoice label starts at option 0 and is switched to 1 below once a passenger has
            // insurance.
            sendTypeText.setText(insuranceOptions[insuranceIndex]);

            scrollView = (ScrollView) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "create_order_srcoll"));

            // 联系地址
            addressText = (TextView) findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "address_content"));

            addressText.setOnClickListener(clickListener);

            View insuranceTip = findViewById(Na517Resource
                    .getIdByName(activity, "id",
                            "tv_create_ins_tip"));


            insuranceTip.setOnClickListener(new InsuranceTipClickListener(this));

            // The user info from the intent becomes the first passenger when it has a name or an
            // ID number.
            Na517UserInfo userInfo = (Na517UserInfo) getIntent().getSerializableExtra("userParam");
            ArrayList<Passenger> list = new ArrayList<>();
            boolean isExitUserInfo = false;

            Passenger passenger = new Passenger();

            passenger.pType = "0";
            passenger.Insurance = null;

            // A blank ID type becomes "6", and a type that does not parse as an integer also ends
            // up as 6.
            if (StringUtils2.isBlank(userInfo.idType)) {
                userInfo.idType = "6";
            }

            try {
                passenger.idType = Integer.parseInt(userInfo.idType);
            } catch (Exception e) {
                passenger.idType = 6;
            }

            passenger.idNumber = "";
            if (!StringUtils2.isBlank(userInfo.userIdNumber)) {
                passenger.idNumber = userInfo.userIdNumber;
                isExitUserInfo = true;
            }

            passenger.name = "";
            if (!StringUtils2.isBlank(userInfo.userName)) {
                passenger.name = userInfo.userName;
                isExitUserInfo = true;
            }

            // The passenger is added only when a name or an ID number was found; both are empty
            // strings otherwise.
            if (isExitUserInfo) {
                list.add(passenger);
            }


            LogUtils.i("TTTTTT", "数据长度：" + list.size());
            for (Passenger p : list) {
                LogUtils.i("TTTTTT", p.idNumber + p.idType + p.name);
                p.selected = true;
                // isExitUserInfo is always true inside this loop, because the list has an entry
                // only when the flag was set.
                addPassengerView(p, isExitUserInfo);
            }


            if (!StringUtils2.isBlank(userInfo.userPhone)) {
                views.phoneText.setText(userInfo.userPhone);
            }

            if (!StringUtils2.isBlank(userInfo.userName)) {
                views.nameInput.setText(userInfo.userName);
            }

            // Saved auto-fill data is used only when auto-fill is enabled and the user info
            // supplied no passenger.
            if (ConfigUtils.isAutoFillOrderInfo(activity) && !isExitUserInfo) {
                passengers.clear();

                ArrayList<Passenger> savedPassengers = ConfigUtils
                        .getOrderPassgenrList(activity);

                if (savedPassengers != null && savedPassengers.size() > 0) {
                    boolean exit;
                    for (Passenger p : savedPassengers) {
                        exit = false;
                        // A saved insurance is kept only if its KeyID is still in
                        // Na517App.insuranceList; otherwise it is cleared before the row is built.
                        for (Insurance ins : Na517App.insuranceList) {
                            if (p.Insurance != null
                                    && ins.KeyID.equals(p.Insurance.KeyID)) {
                                exit = true;
                                break;
                            }
                        }
                        if (!exit) {
                            p.Insurance = null;
                        }
                        addPassengerView(p, false);
                    }
                }

                boolean flag = false;
                for (int i = 0; i < passengers.size(); i++) {
                    if (passengers.get(i).Insurance != null
                            && !"0".equals(passengers.get(i).Insurance.KeyID)) {
                        flag = true;
                        break;
                    }
                }

                // Same rule as in onNewIntent: option 1 when any passenger has an insurance whose
                // key is not "0", otherwise option 0.
                if (!flag) {
                    insuranceIndex = 0;
                    sendTypeText.setText(insuranceOptions[insuranceIndex]);
                } else {
                    insuranceIndex = 1;
                    sendTypeText.setText(insuranceOptions[insuranceIndex]);
                }

                BaseContactsParam contacts = ConfigUtils
                        .getOrderContactInfo(activity);

                if (contacts != null) {
                    if (!StringUtils2.isBlank(contacts.getName())) {
                        views.nameInput.setText(contacts.getName());
                    }
                    if (!StringUtils2.isBlank(contacts.getTel())) {
                        views.phoneText.setText(contacts.getTel());
                    }
                }

                // A saved itinerary turns the delivery switch on and shows its layout; the address
                // text appears only when name, mobile and address are all present.
                deliveryInfo = ConfigUtils.getOrderItinerary(activity);
                if (deliveryInfo != null) {
                    views.insuranceSwitch.setChecked(true);
                    views.reimburseLayout.setVisibility(View.VISIBLE);
                    if (deliveryInfo.name != null && deliveryInfo.mobile != null && deliveryInfo.address != null) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("\n姓名：" + deliveryInfo.name)
                                .append("\n地址：" + deliveryInfo.address)
                                .append("\n手机：" + deliveryInfo.mobile);
                        if (deliveryInfo.postCode != null && !deliveryInfo.postCode.equals("")) {
                            sb.append("\n邮编：" + deliveryInfo.postCode);
                            deliveryInfo.postCode = deliveryInfo.postCode;
                        }
                        addressText.setVisibility(View.VISIBLE);
                        addressText.setText(sb);
                        views.reimburseAddressText.setText("");
                    }

                } else {
                    // A fresh delivery object is used when none was saved, so later address and
                    // type writes have an object to fill.
                    deliveryInfo = new DeliveryInfoParam();
                }
            }

            // The header combines the weekday of orgDate, parsed as yyyy-MM-dd, with the origin
            // and destination city names.
            String leftTopStr = TimeUtil.getWeekFromCalendar(
                    "yyyy-MM-dd", null, orderInfo.orgDate)
                    + " " + orderInfo.orgChCity + "-" + orderInfo.dstChCity;

            views.passengerTypeText.setText(leftTopStr);

            // The airline code is turned into a display name through the local airline database.
            String flightStr = AirlineDatabase.getInstance(activity).getAirName(
                    orderInfo.airLineName)
                    + orderInfo.flightNo
                    + " ("
                    + orderInfo.planeType
                    + ")" + orderInfo.seatMsg;

            views.ticketPriceText.setText(flightStr);

            // 赋值起飞时间和达到时间
            views.contactNameText.setText(orderInfo.orgTime);
            views.contactPhoneText.setText(orderInfo.dstTime);

            // 赋值机场
            String airportLable = getResources().getString(
                    Na517Resource.getIdByName(activity,
                            "string", "airport"));

            views.addressText.setText(orderInfo.depAirport + airportLable
                    + orderInfo.orgJetquay);
            views.mailTypeText.setText(orderInfo.arrAirport + airportLable
                    + orderInfo.dstJetquay);

            // Per-passenger price used by getTotalPrice. Example: SettlePrice 800, AduOilFee 50
            // and AduTax 50 give 900. Rows added above were priced before this was set, which is
            // why the totals are redone below.
            ticketPrice = flightSeatResult.SettlePrice
                    + flightSeatResult.AduOilFee + flightSeatResult.AduTax;

            String priceStr = "<font color=\"#FF9900\">" + "票价" + " ￥"
                    + flightSeatResult.SettlePrice + "  返现￥"
                    + InsuranceUtils.trimTrailingZeros(flightSeatResult.ReturnMoney + "")
                    + "</font>";

            views.mailPriceText.setText(Html.fromHtml(priceStr));

            StringBuilder priceTipStr = new StringBuilder();

            priceTipStr.append("机建￥").append(flightSeatResult.AduTax).append("/")
                    .append("燃油￥").append(flightSeatResult.AduOilFee).append("/")
                    .append("保险(可选)");

            views.mailTipText.setText(priceTipStr.toString());

            updatePriceTips(getTotalPrice(),
                    passengers.size(),
                    Double.valueOf(flightSeatResult.ReturnMoney * passengers.size()));

            String arrTimeStr = orderInfo.dstTime;
            String takeOffTimeStr = orderInfo.orgTime;
            long hour = 0;
            long min = 0;
            try {
                SimpleDateFormat sdfFormat = new SimpleDateFormat("HH:mm");
                Date arrDate = sdfFormat.parse(arrTimeStr);
                Date takeOffTimeDate = sdfFormat.parse(takeOffTimeStr);
                // Both times are parsed on the same day, so the difference is the flight time in
                // milliseconds.
                long diff = arrDate.getTime() - takeOffTimeDate.getTime();
                // A negative difference means arrival is on the next day, so one day is added.
                // Example: 22:30 to 01:15 gives 86400000 − 81000000 + 4500000 = 9900000 ms, which
                // is 165 minutes, shown as 2 hours 45 minutes.
                if (diff < 0) {
                    long oneDayTime = 24 * 60 * 60 * 1000;
                    diff = oneDayTime - takeOffTimeDate.getTime()
                            + arrDate.getTime();
                }
                long minutes = diff / (1000 * 60);
                hour = minutes / 60;
                min = minutes - 60 * hour;
                LogUtils.e(TAG, "hour=" + hour + ",min=" + min);
                views.reimburseText.setText("(飞行" + hour + "小时" + min + "分钟)");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // refreshMailType also recomputes the price summary with the selected mail fee.
            refreshMailType();

            // ScrollToBottomRunnable runs 100 ms later, after the content has been laid out.
            handler.postDelayed(new ScrollToBottomRunnable(this), 100);


            try {
                String timeOut = ConfigValues.getValidCabinTimeOut(activity);
                if (StringUtils2.isBlank(timeOut)) {
                    seatCheckTimeout = 3000;
                } else {
                    seatCheckTimeout = Integer.parseInt(timeOut);
                }
            } catch (Exception e) {
                seatCheckTimeout = 3000;
                e.printStackTrace();
            }

            // The progress dialog cannot be cancelled, so the screen stays covered until
            // showSeatCheckResult dismisses it.
            progressDialog = new Dialog(activity,
                    Na517Resource.getIdByName(activity, "style", "create_progress_dialog"));
            progressDialog.setContentView(Na517Resource.getIdByName(activity, "layout", "progressbar_round"));
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            progressDialog.setCancelable(false);


            progressDialog.show();


            ValidCabinParam param = new ValidCabinParam();
            param.AirLine = orderInfo.airLineName;
            // TakeOffTime joins the date and the time with one space.
            param.TakeOffTime = orderInfo.orgDate + " " + orderInfo.orgTime;
            param.OrgCity = orderInfo.orgCity;
            param.FlightNo = orderInfo.flightNo;
            param.CabinCode = orderInfo.seatCode;
            param.DstCity = orderInfo.dstCity;


            String requeString = JSON.toJSONString(param);
            NetworkManager.request(activity, requeString, "ValidCabin", new ValidateResultCallback(this));


            // ValidationRunnable is posted whether or not the ValidCabin reply has arrived; what
            // it does at the timeout is up to it.
            new Handler().postDelayed(new ValidationRunnable(this), seatCheckTimeout);

            // The insurance guide opens only while its counter is 0, and the counter is then
            // raised, so it appears once.
            if (ConfigUtils.getInsuranceGuide(activity) == 0) {
                this.openActivity(InsuranceTipActivity.class, null);
                ConfigUtils.setInsuranceGuide(activity,
                        ConfigUtils.getInsuranceGuide(activity) + 1);
            }
        } catch (Exception e) {
            // Any failure during setup is reported and printed, and the activity stays open with
            // whatever was set up before the failure.
            TotalUsaAgent.onException(activity, e);
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate for the cabin check and dismissed in showSeatCheckResult.
     */
    Dialog progressDialog = null;

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while there is unsaved input; the confirmation dialog then
        // decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedInput()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.e(TAG, "onNewIntent start");
        try {
            mailTypeNames = ConfigValues.getMailTip(activity);

            // 邮寄信息内容
            mailPrices = ConfigValues.getMailPrice(activity);
            mailTypeValues = ConfigValues.getMailType(activity);
            mailDefaultType = ConfigValues.getMailDefaultType(activity);

            // The EntrTye extra picks the update: 0 replaces the whole passenger list, 1 replaces
            // one edited passenger, and 2 sets the contact. Any other value only refreshes the
            // label and totals.
            int actionType = intent.getIntExtra("EntrTye", 0);

            LogUtils.e(TAG, "onNewIntent actionType=" + actionType);

            switch (actionType) {
                case 0:
                    // The list is emptied first, so the incoming list fully replaces the current
                    // passengers.
                    clearPassengerViews();
                    tempPassengers = (ArrayList<Passenger>) intent
                            .getSerializableExtra("passengerLists");
                    if (tempPassengers != null) {
                        for (int i = 0; i < tempPassengers.size(); i++) {
                            LogUtils.e("TAG",
                                    "name:" + tempPassengers.get(i).name);
                            addPassengerView(tempPassengers.get(i), false);
                        }
                    }
                    break;
                case 1:
                    Passenger passenger = (Passenger) intent
                            .getSerializableExtra("passengers");
                    Passenger indexPassenger = (Passenger) intent
                            .getSerializableExtra("index");
                    if (passenger != null && indexPassenger != null) {

                        LogUtils.e("TAG", "修改之前Name：" + indexPassenger.name + " 修改之后Name: " + passenger.name);

                        // The old passenger is located with indexOf, which relies on
                        // Passenger.equals; if it is not found, indexOf gives -1, set throws, and
                        // the catch below reports it.
                        int indexOf = passengers.indexOf(indexPassenger);
                        passengers.set(indexOf, passenger);
                        View upDateView = passengerViews.get(indexOf);

                        bindPassengerView(
                                passenger,
                                upDateView,
                                (PassengerItemViewHolder) upDateView.getTag());

                        // With auto-save ticked, the edited list is saved again.
                        if (views.insuranceCheckBox.isChecked()) {
                            ConfigUtils.setOrderPassgenrList(activity,
                                    passengers);
                        }
                    }
                    break;
                case 2:
                    Contacts contacts = (Contacts) intent
                            .getSerializableExtra("contacts");

                    LogUtils.e(TAG, "contacts.name = " + contacts.getName() + ",tel=" + contacts.getTel());
                    if (views.insuranceCheckBox.isChecked()) {
                        LogUtils.e(TAG, "if into " + contacts.getName() + ",tel=" + contacts.getTel());
                        // With auto-save ticked, the picked contact is saved before it is shown in
                        // the inputs.
                        ConfigUtils.setOrderContactInfo(activity, contacts);
                    }
                    if (contacts != null) {
                        LogUtils.e(TAG, "if into contacts != null" + contacts.getName() + ",tel=" + contacts.getTel());
                        views.nameInput.setText(contacts.getName());
                        views.phoneText.setText(contacts.getTel());
                    }
                    break;
            }

            // The invoice label is redone because the passengers, and so their insurance, may have
            // changed.
            boolean flag = false;
            for (int i = 0; i < passengers.size(); i++) {
                if (passengers.get(i).Insurance != null
                        && !"0".equals(passengers.get(i).Insurance.KeyID)) {
                    flag = true;
                    break;
                }
            }

            if (!flag) {
                insuranceIndex = 0;
                sendTypeText.setText(insuranceOptions[insuranceIndex]);
            } else {
                insuranceIndex = 1;
                sendTypeText.setText(insuranceOptions[insuranceIndex]);
            }

            // Totals are redone for the new passenger list; the profit is ReturnMoney times the
            // number of passengers.
            updatePriceTips(getTotalPrice(),
                    passengers.size(),
                    Double.valueOf(flightSeatResult.ReturnMoney * passengers.size()));
            // The auto-save checkbox state is saved after every update.
            ConfigUtils.setIsAutoFillOrderInfo(activity,
                    views.insuranceCheckBox.isChecked());
        } catch (Exception e) {
            // Failures here are only reported to TotalUsaAgent and are not printed.
            TotalUsaAgent.onException(activity, e);
        }

        LogUtils.e(TAG, "onNewIntent end");
    }
}
