/*
 * Collects the details for one goods order (date and time, number of people, name and phone),
 * keeps a running total on screen and submits the order. onCreate reads the goods id, title and
 * unit price from the intent, sets the first total from the logged-in user's is_vip value,
 * attaches a count listener and then calls infoVip, whose reply shows the content area. The count
 * listener and the name and phone watchers share money, number and isDvip. When the typed phone
 * and name match the stored user and is_vip is "3", the total charges one person fewer. goPay
 * validates the form and calls addOrder, and a successful reply opens VipPayActivity with the
 * order number and a total computed by the same rule.
 */
package com.solrivex.vip;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.CountLayout;
import com.solrivex.definewidget.MyDatepickerDialog;
import com.solrivex.definewidget.MyTimePickerDialog;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.personcenter.LoginActivity;
import com.solrivex.pojo.AddorderInfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.StringUtils;
import com.solrivex.tools.TimeFormate;

import java.text.DecimalFormat;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 填写订单信息
 *
 */
public class InputOrderInfoActivity extends BaseActivity {

    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.lyContent)
    LinearLayout lyContent;
    @Bind(R.id.righttitle)
    TextView righttitle;

    @Bind(R.id.input_order_info_money_tv)
    TextView moneyView;//支付金额
    @Bind(R.id.input_order_info_date_et)
    EditText dateView;//日期
    @Bind(R.id.input_order_info_num_ct)
    CountLayout countLayout;//人数
    @Bind(R.id.input_order_info_name_et)
    EditText nameView;//姓名
    @Bind(R.id.input_order_info_phone_et)
    EditText phoneView;//手机号
    @Bind(R.id.titletv)
    TextView titletv;
    /**
     * Pads to two digits, so 3 becomes "03"; used for month, day, hour and minute.
     */
    private DecimalFormat format = new DecimalFormat("00"); //时间格式

    /**
     * Unit price from the "money" extra; every total is money times the people count, or money
     * times the count minus one while isDvip is true.
     */
    private float money;
    private String goodsID;//商品id

    private String goodname;
    private MyDatepickerDialog datePickerDialog;
    private MyTimePickerDialog timePickerDialog;

    /**
     * Written by the date callback and read by the time callback, which runs after it.
     */
    private String dateStr;
    private String timeStr;
    /**
     * Set by the name and phone watchers; the count listener and addOrder read it to choose
     * between count and count minus one.
     */
    private Boolean isDvip=false;
    /**
     * Last known people count: starts at 1, is updated by the count listener and is read again
     * from countLayout in goPay.
     */
    int number=1;
    /**
     * Created in onCreate after the text watchers are attached; the watchers only use it when text
     * changes.
     */
    DecimalFormat decimalFormat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_order_info_activity);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind because it calls methods on the bound views.
        initializeView();

        goodsID = getIntent().getStringExtra("Good_Id");
        goodname=getIntent().getStringExtra("goods_name");
        titletv.setText(goodname);
        // A missing "money" extra makes parseFloat throw NullPointerException, and non-numeric
        // text throws NumberFormatException, so the caller must pass the price as a string.
        money= Float.parseFloat(getIntent().getStringExtra("money"));
        // Focusing the field opens the picker and then drops focus, so nothing is typed into it
        // and the next tap opens the picker again.
        dateView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              if(hasFocus){
                  showDatePickerDialog();
                  dateView.clearFocus();
              }
            }
        });

        decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        // Starting total for one person: is_vip "1" or "2" shows money, and "3" shows 0.00. Any
        // other value leaves the text from the layout. For example, money 25.5 is shown as
        // "25.50".
        if(BaseApplication.getUserdata().getIs_vip().equals("1")){

            moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(money)));
        }else if(BaseApplication.getUserdata().getIs_vip().equals("3")){

            moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(0)));
        }else if(BaseApplication.getUserdata().getIs_vip().equals("2")){


            moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(money)));
        }
        // Recomputes the total on each count change. With money 20 and num 3 it shows 60.00, or
        // 40.00 when isDvip is true.
        countLayout.setOnChangeListenner(new CountLayout.OnChangeListenner() {
            @Override
            public void onChange(int num) {
                number=num;
                if(isDvip){
                    // Going through String.valueOf widens the float by its decimal text, so 19.9f
                    // becomes 19.9 rather than 19.899999618530273 before multiplying.
                    moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*(num-1))));
                }else if(BaseApplication.getUserdata().getIs_vip().equals("1")){

                    moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*num)));
                }else if(BaseApplication.getUserdata().getIs_vip().equals("3")){

                    moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*num)));
                }else if(BaseApplication.getUserdata().getIs_vip().equals("2")){


                    moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*num)));
                }
            }
        });
        // Called last, so its reply can replace the total set above.
        infoVip();
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops. Without a logged-in
     * user, the login screen opens and nothing is validated.
     */
    @OnClick(R.id.go_pay_btn)
    public void goPay() {
        if (BaseApplication.getUserdata() == null) {
            Intent intent = new Intent(InputOrderInfoActivity.this, LoginActivity.class);
            startActivity(intent);
        }else {
            String date = dateView.getText().toString();
            if (TextUtils.isEmpty(date)) {
                showShortToast("请选择日期");
                return;
            }

            // Re-reads the count from the widget instead of relying on the value kept by the
            // listener.
            number = countLayout.getCount();
            if (number < 1) {
                showShortToast("人数不能小于1");
                return;
            }

            String name = nameView.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showShortToast("姓名不能为空");
                return;
            }

            String phone = phoneView.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showShortToast("电话号码不能为空");
                return;
            }

            // Format is checked only after the field is known to be non-empty.
            if (!StringUtils.isPhoneNO(phone)) {
                showShortToast("电话号码格式不正确");
                    return;
            }
            addOrder(goodsID, number, name, phone, date, "1");
        }
    }

    /**
     * Sets the title bar and installs the name and phone watchers that decide isDvip.
     */
    private void initializeView() {
        left_btn.setOnClickListener(this);
        midtitle.setText(getString(R.string.vip_order_title));
        righttitle.setVisibility(View.GONE);
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){
                // Runs only for non-empty name text and compares the current phone and name with
                // the stored user. For example, if both match, is_vip is "3" and number is 2, the
                // total becomes money times 1.
                if(!charSequence.toString().isEmpty()){//不为空
                    if(BaseApplication.getUserdata().getPhone().equals(phoneView.getText().toString())&&BaseApplication.getUserdata().getReal_name().equals(nameView.getText().toString())&&BaseApplication.getUserdata().getIs_vip().equals("3")){//完全符合 且为双符

                        isDvip=true;
                        moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*(number-1))));
                    }else{//不符

                        moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*number)));

                        isDvip=false;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Reacts only when the text is exactly 11 characters and isPhoneNO accepts it. For
                // shorter or rejected text, isDvip and the total stay as they were.
                if(s.length()==11&&StringUtils.isPhoneNO(s.toString())){
                    if(BaseApplication.getUserdata().getPhone().equals(s.toString())&&BaseApplication.getUserdata().getReal_name().equals(nameView.getText().toString())&&BaseApplication.getUserdata().getIs_vip().equals("3")){
                        isDvip=true;
                        moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*(number-1))));
                    }else{
                        moneyView.setText(getResources().getString(R.string.vip_pay_money_str,decimalFormat.format(Double.parseDouble(String.valueOf(money))*number)));


                        isDvip=false;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @OnClick(R.id.input_order_info_date_iv)
    public void showDatePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        // The dialog is built once, with the day it was first opened as its start date. Later
        // calls reuse it and only refresh the lower bound.
        if (datePickerDialog == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());

            datePickerDialog = new MyDatepickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                    // The month arrives zero-based, so index 2 becomes "03"; day 5 becomes "05".
                    dateStr = selectedYear + "-" + format.format(selectedMonth+1)
                            + "-" + format.format(selectedDay);

                    // Picking a date alone does not fill dateView; the field is only written after
                    // a time is chosen.
                    showTimePickerDialog();
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
        }

        //只能选当天以后的日期
        // From midnight: a lower bound later than the shown date makes the calendar view throw.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        // Clearing milliseconds puts the bound exactly at the start of today.
        calendar.set(Calendar.MILLISECOND, 0);
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showTimePickerDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Built once, with the hour and minute at first use as its initial value.
        if (timePickerDialog == null) {
            timePickerDialog = new MyTimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int fhour, int fminute) {
                    timeStr = format.format(fhour) + ":"
                            + format.format(fminute);
                    // Combines the stored date with the padded time as "date HH:mm" and moves the
                    // cursor to the end.
                    dateView.setText(dateStr + " " + timeStr);
                    dateView.setSelection(dateView.length());
                }
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        }
        timePickerDialog.show();
    }

    /**
     * 提交订单
     */
    private void addOrder(String goods_id, int buy_num, String buyer_name, String buyer_phone,
                           String use_times, String Pay_way) {
        // Returns with a toast when there is no network, before any request is built.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("ucode", BaseApplication.getUserdata().getUcode());
        params.put("buy_num", String.valueOf(buy_num));
        params.put("goods_id", goods_id);
        params.put("buyer_name", buyer_name);
        params.put("buyer_phone", buyer_phone);
        // The picked date-time text is converted by TimeFormate.dateToTimestamp2 before it is
        // sent.
        params.put("use_times", TimeFormate.dateToTimestamp2(use_times));
        params.put("Pay_way", 1);

        // Sent as a GET through RequestClient, with SimpleHttpHandler given a loading message.
        RequestClient.getIns().get(this, APIMannager.addOrder, params, new SimpleHttpHandler(this,
                "订单信息获取中....") {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    AddorderInfo addorderInfoinfo = JsonUtils.parseJson(AddorderInfo.class, response.toString());
                    if (addorderInfoinfo != null) {
                        AddorderInfo.Status status = addorderInfoinfo.getStatus();
                        // Only status code 0 continues. Any other code, or a reply that parses to
                        // null, leaves the user on this screen with no message from this method.
                        if (status.getCode() == 0) {
                            AddorderInfo.Data data = addorderInfoinfo.getData();
                            Intent intent = new Intent(InputOrderInfoActivity.this, VipPayActivity.class);
                            intent.putExtra("order_no",data.getOrder_number());
                            if(isDvip){
                                // The amount is recomputed from buy_num and the current isDvip at
                                // reply time, not read from the text shown on screen.
                                intent.putExtra("money",Double.parseDouble(String.valueOf(money))*(buy_num-1));
                            }else{
                                intent.putExtra("money",Double.parseDouble(String.valueOf(money))*buy_num);
                            }
                            startActivity(intent);
                            // Finishing removes the form, so going back from payment does not
                            // return to it.
                            finish();

                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view fields are cleared before the requests are cancelled and before the base class
        // teardown.
        ButterKnife.unbind(this);
        RequestClient.getIns().cancelAll();
        super.onDestroy();
    }

    /**
     * Sends the user's uid and the goods id to APIMannager.info. A successful reply makes
     * lyContent visible and, when the returned is_vip is "3", puts a fixed zero amount directly
     * into moneyView without the vip_pay_money_str format.
     */
    private void infoVip() {
        RequestParams par = new RequestParams();
        par.put("uid", BaseApplication.getUserdata().getUid());
        Log.e("aaaa",BaseApplication.getUserdata().getUid()+"  ");
        par.put("goods_id", goodsID);
        RequestClient.getIns().get(this, APIMannager.info, par, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.e("aaaa",response.toString());
                lyContent.setVisibility(View.VISIBLE);
                IsVipBean isVipBean=new Gson().fromJson(response.toString(),IsVipBean.class);
                if (isVipBean.data.is_vip.equals("3")){
                    moneyView.setText("\uffe50.00");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
