/*
 * Shows the seat classes of one flight in two tabs: the first tab is filled by the "NewSeatClass"
 * request into seatList, and the second by the "SeatClass" request into secondSeatList. Network
 * callback classes call back into the static helpers here. Those helpers parse the reply's
 * "SeatInfo" array with fastjson, rebuild the rules array to match the list size, and swap the
 * container between the list, a no-data view and an error view. Tapping a seat opens
 * BackMealActivity, whose result can replace that row's rules entry. startCreateOrder copies the
 * chosen seat into voyageParam and orderInfo and opens CreateOrderActivity. onCreate must run
 * before any helper, because it creates the lists, views and adapter they use.
 */
package com.na517.flight;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.model.OrderInfo;
import com.na517.model.param.FlightSeatParam;
import com.na517.model.param.VoyageInfoParam;
import com.na517.model.response.FlightProductSeatResult;
import com.na517.model.response.FlightSeatResult;
import com.na517.net.NAError;
import com.na517.net.NetErrorMessages;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;
import com.na517.util.adapter.FlightSeatAdapter;
import com.na517.util.adapter.OnSeatClickListener;
import com.na517.util.db.AirlineDatabase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 选择航班Activity
 */
public class FlightSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnSeatClickListener {
    /**
     * Built in code in onCreate rather than inflated, then placed inside container; footerItem is
     * attached to it as a footer.
     */
    ListView listView;
    /**
     * Holds one child at a time: the list, noDataView or errorView; every method that shows one of
     * them clears it first.
     */
    LinearLayout container;
    LinearLayout highDataTab;
    TextView allDataTab;
    TextView highTab;
    private ImageView highIcon;
    /**
     * Replaced by each tab click with a new adapter over that tab's list, so it always reflects
     * the tab last opened.
     */
    FlightSeatAdapter seatAdapter;
    /**
     * Rows for the first tab; the new-interface and more-seat loads clear and refill it, and an
     * empty list makes showAllData fetch again.
     */
    ArrayList<FlightSeatResult> seatList;
    /**
     * Rows for the second tab; onSeatClassLoaded appends to it without clearing, so onNewIntent
     * clears it before reloading.
     */
    ArrayList<FlightSeatResult> secondSeatList;
    /**
     * Serialized with JSON.toJSONString as the body of every seat request; the tab handlers set
     * its seatClassType to 1 or 2 before loading.
     */
    FlightSeatParam seatParam;
    VoyageInfoParam voyageParam;
    OrderInfo orderInfo;
    /**
     * Index-aligned with the list the adapter shows: onSeatSelected reads rules[index] and
     * onActivityResult writes rules[selectedIndex], so every load or tab switch rebuilds it at the
     * new list size.
     */
    String[] rules; // 退改规则

    /**
     * Read by startCreateOrder and onNewIntent; the tab handlers change seatParam.seatClassType,
     * not this field.
     */
    int seatClassType = 1; // 1为新接口，2为老接口

    /**
     * Both views are inflated in onCreate with no parent and are only added to container when
     * needed.
     */
    View noDataView;
    View errorView;

    int clickedPosition; // 被点击项的位置

    LinearLayout networkErrorLayout;
    private Button retryButton;
    TextView errorTip;
    private TextView noDataTip;
    private TextView processText;
    private TextView companyText;
    private TextView timeText;
    private TextView dateText;

    /**
     * Clearing first detaches whatever container held, so the list is its only child; top gravity
     * is used here, while the no-data and error views are centered.
     */
    private void showListView(ListView listView) {
        container.removeAllViews();
        container.setGravity(Gravity.TOP);
        container.addView(listView);
    }

    /**
     * Static entry point so the callback classes can show the list without reaching the private
     * method.
     */
    static void showList(FlightSelectActivity target, ListView view) {
        target.showListView(view);
    }

    /**
     * 显示网络异常布局及错误提示
     */
    static void showLoadError(FlightSelectActivity target, NAError error) {
        // Error display replaces the list. If a "more seats" request was in flight (loading set by
        // startLoading), the footer also shows the message and its spinner is hidden, and the flag
        // is cleared. For example, code 70 shows error.message as is, while code 10 is looked up
        // in NetErrorMessages.
        target.container.removeAllViews();
        target.container.setGravity(Gravity.CENTER);
        target.container.addView(target.errorView);
        target.networkErrorLayout.setVisibility(View.VISIBLE);
        if (target.loading) {
            target.loading = false;
            target.footerText.setText(error.message);
            target.footerProgress.setVisibility(View.GONE);
        }
        // Code 9999 gets the fixed network-failure string, codes above 63 show the server's own
        // message, and 63 or below are mapped through NetErrorMessages.
        if (error.code == 9999) {
            target.errorTip.setText(target.getResources()
                    .getString(Na517Resource.getIdByName(target.activity, "string", "flight_net_error_string")));
        } else if (error.code > 63) {
            target.errorTip.setText(error.message);
        } else {
            target.errorTip.setText(NetErrorMessages.getErrorMessage(target.activity, error.code));
        }
    }

    /**
     * 新接口返回的舱位数据
     */
    static void onNewSeatClassLoaded(FlightSelectActivity target, String s) {
        // Cleared first so a reload replaces the first tab's rows instead of adding to them.
        target.seatList.clear();
        JSONObject object = JSON.parseObject(s);
        JSONArray jsonArray = object.getJSONArray("SeatInfo");
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            FlightSeatResult result = JSON.parseObject(jsonArray.getJSONObject(i).toString(), FlightSeatResult.class);
            target.seatList.add(result);
        }
        // One rules entry per row, each starting as "a"; for example, a three-seat reply gives
        // rules of length 3.
        target.rules = new String[target.seatList.size()];
        for (int i = 0; i < target.seatList.size(); i++) {
            target.rules[i] = "a";
        }
        FlightProductSeatResult productResult = new FlightProductSeatResult();
        productResult.listSeats = target.seatList;
        // fastjson's getBooleanValue yields false when "MoreSeatFlag" is absent, so the footer
        // stays hidden in that case.
        productResult.bIsShowMoreSeat = object.getBooleanValue("MoreSeatFlag");
        target.showMoreSeat = productResult.bIsShowMoreSeat;
        if (productResult.listSeats != null && productResult.listSeats.size() > 0) {
            if (productResult.bIsShowMoreSeat) {
                // Removing before adding keeps the footer attached once, even when this reply
                // arrives again after a reload.
                target.listView.removeFooterView(target.footerItem);
                target.listView.addFooterView(target.footerItem);
                target.footerText.setVisibility(View.VISIBLE);
                target.footerText.setText("查询更多");
                target.footerItem.setEnabled(true);
                target.footerProgress.setVisibility(View.GONE);
                target.footerItem.setVisibility(View.VISIBLE);
            }
            target.noDataView.setVisibility(View.GONE);
            target.showListView(target.listView);
        } else {
            target.showNoData();
            target.noDataView.setVisibility(View.VISIBLE);
        }
        target.seatAdapter.setOnSeatClickListener(target);
        target.seatAdapter.notifyDataSetChanged();
        target.networkErrorLayout.setVisibility(View.GONE);
        target.listView.invalidate();
        NetworkManager.cancelRequests();
    }

    /**
     * 进入下单页面
     */
    static void startCreateOrder(FlightSelectActivity target, int position) {
        // position indexes seatList or secondSeatList according to seatClassType, and it must also
        // be in range for rules. The seat's code, message, discount and plane type go into
        // voyageParam, and its prices and product fields go into orderInfo, before both are
        // serialized into the intent.
        Intent intent = new Intent(target, CreateOrderActivity.class);
        FlightSeatResult result;
        if (target.seatClassType == 1) {
            result = target.seatList.get(position);
        } else {
            result = target.secondSeatList.get(position);
        }
        target.voyageParam.seatClass = result.SeatCode;
        target.voyageParam.seatMsg = result.SeatMsg;
        target.voyageParam.discount = result.Discount;
        target.voyageParam.planeSize = result.PlaneType;
        target.orderInfo.seatCode = result.SeatCode;
        target.orderInfo.seatMsg = result.SeatMsg;
        target.orderInfo.aduTicketPrice = result.AduTicketPrice;
        target.orderInfo.spePrice = result.SpePrice;
        target.orderInfo.ProductMsg = result.ProductMsg;
        target.orderInfo.ProductType = result.ProductType;
        intent.putExtra("param", result);
        intent.putExtra("orderinfo", target.orderInfo);
        // rules is sized to the shown tab's list, and the seat list is chosen by seatClassType;
        // a null entry falls back to "a".
        if (target.rules[position] == null) {
            // The extra key is spelled "ruels", the same spelling onActivityResult reads back.
            intent.putExtra("ruels", "a");
        } else {
            intent.putExtra("ruels", target.rules[position]);
        }
        intent.putExtra("mSeatParam", target.seatParam);
        // voyageParam travels inside a one-element ArrayList, which is Serializable, under the key
        // "voyageParam".
        ArrayList<VoyageInfoParam> list = new ArrayList<VoyageInfoParam>();
        list.add(target.voyageParam);
        intent.putExtra("voyageParam", list);
        // userParam is forwarded unchanged from the intent that started this activity.
        intent.putExtra("userParam", target.getIntent().getSerializableExtra("userParam"));
        target.startActivity(intent);
    }

    /**
     * 老接口返回的舱位数据
     */
    static void onSeatClassLoaded(FlightSelectActivity target, String s) {
        // Rows are appended, not replaced; showHighData only loads while secondSeatList is empty,
        // and onNewIntent clears it first. rules is rebuilt only when the reply has rows.
        JSONArray jsonArray = JSON.parseObject(s).getJSONArray("SeatInfo");
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            FlightSeatResult result = JSON.parseObject(jsonArray.getJSONObject(i).toString(), FlightSeatResult.class);
            target.secondSeatList.add(result);
        }
        if (target.secondSeatList.size() <= 0) {
            target.showNoData();
            target.noDataView.setVisibility(View.VISIBLE);
        } else {
            target.noDataView.setVisibility(View.GONE);
            target.showListView(target.listView);
            target.rules = new String[target.secondSeatList.size()];
            for (int i = 0; i < target.secondSeatList.size(); i++) {
                target.rules[i] = "a";
            }
        }
        target.seatAdapter.setOnSeatClickListener(target);
        target.seatAdapter.notifyDataSetChanged();
        NetworkManager.cancelRequests();
    }

    /**
     * 查询更多返回的舱位数据
     */
    static void onMoreSeatClassLoaded(FlightSelectActivity target, String s) {
        // Replaces the whole first-tab list with the full reply instead of appending the extra
        // rows, then resets every rules entry to "a". It does not call showListView, so the
        // container keeps its current child when the reply has rows.
        JSONArray jsonArray = JSON.parseObject(s).getJSONArray("SeatInfo");
        int size = jsonArray.size();
        target.seatList.clear();
        for (int i = 0; i < size; i++) {
            FlightSeatResult result = JSON.parseObject(jsonArray.getJSONObject(i).toString(), FlightSeatResult.class);
            target.seatList.add(result);
        }
        target.rules = new String[target.seatList.size()];
        for (int i = 0; i < target.seatList.size(); i++) {
            target.rules[i] = "a";
        }
        if (target.seatList.size() <= 0) {
            target.showNoData();
            target.noDataView.setVisibility(View.VISIBLE);
        } else {
            target.noDataView.setVisibility(View.GONE);
        }
        target.seatAdapter.setOnSeatClickListener(target);
        target.seatAdapter.notifyDataSetChanged();
        target.networkErrorLayout.setVisibility(View.GONE);
        NetworkManager.cancelRequests();
    }

    /**
     * 请求新接口
     */
    final void loadNewSeatClass() {
        // The reply arrives later through FlightSelectNetCallback. Exceptions raised while
        // building or sending the request go to TotalUsaAgent.onException instead of propagating,
        // and the adapter refresh right after shows the current list until then.
        try {
            String json = JSON.toJSONString(seatParam);
            NetworkManager.request(activity, json, "NewSeatClass", new FlightSelectNetCallback(this));
            seatAdapter.setOnSeatClickListener(this);
            seatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            TotalUsaAgent.onException(activity, e);
        }
    }

    /**
     * Centered no-data view replaces the list.
     */
    final void showNoData() {
        container.removeAllViews();
        container.setGravity(Gravity.CENTER);
        container.addView(noDataView);
    }

    /**
     * 请求老接口
     */
    final void loadSeatClass() {
        // Second-tab request through the "SeatClass" endpoint, answered by FlightSelectCallback,
        // with no exception handling around it.
        String json = JSON.toJSONString(seatParam);
        NetworkManager.request(activity, json, "SeatClass", new FlightSelectCallback(this));
        seatAdapter.setOnSeatClickListener(this);
        seatAdapter.notifyDataSetChanged();
    }

    /**
     * 点击全部航班
     */
    static void showAllData(FlightSelectActivity target) {
        // Selected tab gets the pressed background and blue text, and the other gets the normal
        // background and black text. seatParam.seatClassType is set to 1 before any request, so
        // the request body carries it.
        target.networkErrorLayout.setVisibility(View.GONE);
        target.allDataTab.setBackgroundResource(Na517Resource.getIdByName(target.activity, "drawable", "ticket_space_pressed"));
        target.allDataTab.setTextColor(target.getResources()
                .getColor(Na517Resource.getIdByName(target.activity, "color", "huazhu_light_blue")));
        target.highTab.setTextColor(target.getResources()
                .getColor(Na517Resource.getIdByName(target.activity, "color", "na_black")));
        target.highDataTab.setBackgroundResource(Na517Resource.getIdByName(target.activity, "drawable", "ticket_space_normal"));
        target.seatParam.seatClassType = 1;
        target.noDataView.setVisibility(View.GONE);
        // Data is fetched only the first time a tab is opened; afterwards the cached list is shown
        // again, with rules sized to it as its load did.
        if (target.seatList.size() <= 0) {
            // 使用新接口加载数据
            target.loadNewSeatClass();
        } else {
            target.rules = new String[target.seatList.size()];
            Arrays.fill(target.rules, "a");
        }
        target.showListView(target.listView);
        // A fresh adapter bound to seatList replaces the second tab's adapter; the footer attached
        // in onCreate stays on the list.
        target.seatAdapter = new FlightSeatAdapter(target, target.seatList);
        target.listView.setAdapter(target.seatAdapter);
        target.seatAdapter.setOnSeatClickListener(target);
        target.seatAdapter.notifyDataSetChanged();
    }

    /**
     * 点击高端航班
     */
    static void showHighData(FlightSelectActivity target) {
        // Mirror of showAllData for the second tab, with seatClassType 2, secondSeatList and
        // loadSeatClass.
        target.networkErrorLayout.setVisibility(View.GONE);
        target.noDataView.setVisibility(View.GONE);
        target.highDataTab.setBackgroundResource(Na517Resource.getIdByName(target.activity, "drawable", "ticket_space_pressed"));
        target.highTab.setTextColor(target.getResources()
                .getColor(Na517Resource.getIdByName(target.activity, "color", "huazhu_light_blue")));
        target.allDataTab.setTextColor(target.getResources()
                .getColor(Na517Resource.getIdByName(target.activity, "color", "na_black")));
        target.allDataTab.setBackgroundResource(Na517Resource.getIdByName(target.activity, "drawable", "ticket_space_normal"));
        target.seatParam.seatClassType = 2;
        if (target.secondSeatList.size() <= 0) {
            // 使用老接口加载数据
            target.loadSeatClass();
        } else {
            target.rules = new String[target.secondSeatList.size()];
            Arrays.fill(target.rules, "a");
        }
        target.showListView(target.listView);
        // The new adapter is bound to secondSeatList, so onSeatSelected's index now refers to that
        // list and to the rules array sized for it.
        target.seatAdapter = new FlightSeatAdapter(target, target.secondSeatList);
        target.listView.setAdapter(target.seatAdapter);
        target.seatAdapter.setOnSeatClickListener(target);
        target.seatAdapter.notifyDataSetChanged();
    }

    /**
     * Marks a "more seats" request as running so showLoadError knows to reset the footer.
     */
    static void startLoading(FlightSelectActivity target) {
        target.loading = true;
    }

    /**
     * Only this flag is cleared; the footer views are left as they are.
     */
    static void clearShowMoreSeat(FlightSelectActivity target) {
        target.showMoreSeat = false;
    }

    /**
     * 查询更多舱位
     */
    static void loadMoreSeatClass(FlightSelectActivity target) {
        // Sends the current seatParam to the "SeatClass" endpoint with
        // FlightSelectRefreshCallback; failures are reported to TotalUsaAgent.onException.
        try {
            NetworkManager.request(target.activity, JSON.toJSONString(target.seatParam), "SeatClass",
                    new FlightSelectRefreshCallback(target));
            target.seatAdapter.setOnSeatClickListener(target);
            target.seatAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            TotalUsaAgent.onException(target.activity, e);
        }
    }

    /**
     * 选中某个航班
     */
    private int selectedIndex;

    /**
     * selectedIndex remembers the tapped row so onActivityResult can overwrite rules at that
     * index. Request code 1 is the code onActivityResult checks. The bundle carries rules[index],
     * the seat and the current params, and userParam is placed both directly and through the
     * bundle under the same key.
     */
    @Override
    public final void onSeatSelected(FlightSeatResult flightinfo, int index) {
        selectedIndex = index;
        // 记录发起请求的时间
        Na517App.lastSmsTime = System.currentTimeMillis();
        LogUtils.e("TIME", "发起请求的时间：" + System.currentTimeMillis());
        // 组装数据
        Bundle bundle = new Bundle();
        bundle.putString("rules", rules[index]);
        bundle.putSerializable("flightInfo", flightinfo);
        bundle.putSerializable("mSeatParam", seatParam);
        bundle.putSerializable("mVoyageParam", voyageParam);
        bundle.putSerializable("orderInfo", orderInfo);

        bundle.putSerializable("userParam", getIntent().getSerializableExtra("userParam"));

        Intent intent = new Intent(this, BackMealActivity.class);
        intent.putExtra("userParam", getIntent().getSerializableExtra("userParam"));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);

        TotalUsaAgent.onClick(activity, "400", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned rules string is kept only if it is non-blank and has no 'f' or 'F'. For
        // example, "abc" replaces rules[selectedIndex], while "Free", "" or null leave it
        // unchanged.
        if (requestCode == 1) {
            LogUtils.e("HY", String.valueOf(resultCode));
            if (resultCode == RESULT_OK) {
                String ruels = data.getStringExtra("ruels");
                if (!StringUtils2.isBlank(ruels) && !ruels.contains("f") && !ruels.contains("F")) {
                    rules[selectedIndex] = ruels;
                }
                LogUtils.e("HY", String.valueOf(resultCode));
                LogUtils.e("HY", "onActivityResult....");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: both lists exist before any view or adapter uses them, and the layout is
        // set before any findViewById call.
        super.onCreate(savedInstanceState);
        this.setContentView(Na517Resource.getIdByName(activity, "layout", "activity_flight_select_list"));
        titleBar.setTitle(getResources().getString(Na517Resource.getIdByName(activity, "string", "flight_select_title_string")));

        seatList = new ArrayList<FlightSeatResult>();
        secondSeatList = new ArrayList<FlightSeatResult>();
        // 得到参数
        seatParam = (FlightSeatParam) getIntent().getExtras().getSerializable("param");
        // 初始化布局控件
        container = (LinearLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_layout"));
        allDataTab = (TextView) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_all_data"));
        highTab = (TextView) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_high_tv"));
        highIcon = (ImageView) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_high_iv"));
        highDataTab = (LinearLayout) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_high_data"));
        // highType 1 shows the second-tab icon; INVISIBLE hides it but keeps its space in the tab
        // row.
        if (getIntent().getExtras().getInt("highType") == 1) {
            highIcon.setVisibility(View.VISIBLE);
        } else {
            highIcon.setVisibility(View.INVISIBLE);
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // 加载异常布局
        errorView = inflater.inflate(Na517Resource.getIdByName(activity, "layout", "item_net_error"), null);
        networkErrorLayout = (LinearLayout) errorView.findViewById(Na517Resource.getIdByName(activity, "id", "network_failed"));
        retryButton = (Button) errorView.findViewById(Na517Resource.getIdByName(activity, "id", "net_error_btn_retry"));
        errorTip = (TextView) errorView.findViewById(Na517Resource.getIdByName(activity, "id", "error_net_tip"));
        retryButton.setOnClickListener(new FlightSelectConfirmListener(this));
        // 无数据布局
        noDataView = inflater.inflate(Na517Resource.getIdByName(activity, "layout", "item_no_data"), null);
        noDataTip = (TextView) noDataView.findViewById(Na517Resource.getIdByName(activity, "id", "no_data_tip"));
        noDataTip.setText(this.getResources().getString(Na517Resource.getIdByName(activity, "string", "flight_data_null")));

        // 初始化相关数据
        processText = (TextView) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_process"));
        companyText = (TextView) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_company"));
        timeText = (TextView) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_time"));
        dateText = (TextView) this.findViewById(Na517Resource.getIdByName(activity, "id", "select_plane_date"));

        Bundle bundle = getIntent().getExtras();
        voyageParam = (VoyageInfoParam) bundle.getSerializable("voyageParam");
        // seatParam is read from the extras a second time, under the same "param" key used above.
        seatParam = (FlightSeatParam) bundle.get("param");
        orderInfo = (OrderInfo) bundle.getSerializable("orderinfo");

        // A null or empty MidCity gives "Org-Dst"; otherwise the route reads "Org - Mid-Dst".
        if (orderInfo.MidCity == null || orderInfo.MidCity.equals("")) {
            processText.setText(orderInfo.orgChCity + "-" + orderInfo.dstChCity);
        } else {
            processText.setText(orderInfo.orgChCity + " - " + orderInfo.MidCity + "-" + orderInfo.dstChCity);
        }

        String depTimes = bundle.getString("depTime");
        String arrTimes = bundle.getString("arrTime");
        // Departure and arrival are joined by "--", for example "08:00--10:30"; a null depTime
        // makes the StringBuilder constructor throw.
        timeText.setText(new StringBuilder(depTimes).append("--").append(arrTimes));

        String airlineImg = bundle.getString("airLineImg"); // 航司LOGO
        // A non-empty airLineImg extra triggers the logo lookup by airline code; a looked-up value
        // of 1 leaves the text without a logo.
        if (!airlineImg.equals("")) {
            int logoRid = (Integer) AirlineDatabase.getAirlineLogoIds(activity).get(seatParam.airLine);
            // 初始化航司图标
            if (logoRid != 1) {
                Drawable drawableItem = activity.getResources().getDrawable(logoRid);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its minimum size first.
                drawableItem.setBounds(0, 0, drawableItem.getMinimumWidth(), drawableItem
                        .getMinimumHeight());
                companyText.setCompoundDrawables(drawableItem, null, null, null);
            }
        }
        // 航司数据库查询航司名
        companyText.setText(new StringBuilder(String.valueOf(
                AirlineDatabase.getInstance(this).getAirName(seatParam.airLine))).append(
                seatParam.flightNo).toString());
        // Departure date followed by a space and the weekday that TimeUtil derives from that same
        // date string.
        dateText.setText(new StringBuilder(String.valueOf(seatParam.depDate)).append(" ").append(
                TimeUtil.getWeekFromSting(seatParam.depDate)).toString());

        allDataTab.setOnClickListener(new FlightSelectSeatTypeListener(this));
        highDataTab.setOnClickListener(new FlightSelectTypeTwoListener(this));

        listView = new ListView(this);
        ColorDrawable dividerColor = new ColorDrawable(this.getResources().getColor(
                Na517Resource.getIdByName(activity, "color", "item_gap")));
        listView.setDivider(dividerColor);
        listView.setDividerHeight(1);
        // Zero cache color hint makes the list background transparent while scrolling.
        listView.setCacheColorHint(0);

        // The empty list is shown at once, before any data arrives.
        showListView(listView);

        listView.setOnItemClickListener(this);
        listView.setCacheColorHint(0);
        seatAdapter = new FlightSeatAdapter(this, seatList);

        // footerItem itself, not the inflated root, is added as the list footer, hidden until a
        // reply sets MoreSeatFlag. It is added before setAdapter, which older Android releases
        // require.
        View footerView = LayoutInflater.from(this).inflate(Na517Resource.getIdByName(activity, "layout", "flight_footer_item"), null);
        footerItem = (LinearLayout) footerView.findViewById(Na517Resource.getIdByName(activity, "id", "footer_item_tv"));
        footerProgress = (ProgressBar) footerView.findViewById(Na517Resource.getIdByName(activity, "id", "footer_progress"));
        footerText = (TextView) footerView.findViewById(Na517Resource.getIdByName(activity, "id", "footer_tv"));
        footerItem.setOnClickListener(new FlightSelectResetListener(this));
        footerItem.setVisibility(View.GONE);
        listView.addFooterView(footerItem);
        listView.setAdapter(seatAdapter);
        seatAdapter.setOnSeatClickListener(this);
        seatAdapter.notifyDataSetChanged();

        // First load always uses the new interface, filling the first tab.
        loadNewSeatClass();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // 记录点击位置
        clickedPosition = position;
        // 请求保险参数
        JSONObject jsonObjectBaoxiian = new JSONObject();
        LogUtils.i("HY", "开始请求保险参数");
        // The click position is stored first because InsuranceRequestCallback needs it once the
        // insurance reply arrives.
        NetworkManager.request(activity, jsonObjectBaoxiian.toJSONString(), "InsuranceProduct", new InsuranceRequestCallback(this));
        TotalUsaAgent.onClick(activity, "24", null);
    }

    /**
     * Set by startLoading and cleared by showLoadError.
     */
    boolean loading = false;

    /**
     * Mirrors the last MoreSeatFlag; cleared by clearShowMoreSeat and onNewIntent.
     */
    boolean showMoreSeat = false;

    /**
     * Footer row, spinner and text are found in onCreate and toggled by the load and error
     * handlers.
     */
    LinearLayout footerItem;
    ProgressBar footerProgress;
    TextView footerText;

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        showMoreSeat = false;
        seatList.clear();
        secondSeatList.clear();
        if (seatClassType == 1) {
            // 重新加载数据
            loadNewSeatClass();
        } else if (seatClassType == 2) {
            loadSeatClass();
        }
    }
}
