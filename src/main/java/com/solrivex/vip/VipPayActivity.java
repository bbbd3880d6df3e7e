/*
 * Pays for an order whose number and amount arrive in the "order_no" and "money" extras. The user
 * picks Alipay, UnionPay or WeChat Pay from a CheckedItemContainer, or moves to RestPayActivity.
 * payWayChange stores the chosen paymentType, and the pay button acts on it. Alipay goes straight
 * through MobilePay, while UnionPay and WeChat first post the user code and order number to the
 * server and pass the returned data to their payment SDK. UnionPay's result comes back through
 * onActivityResult, and a successful Alipay payment opens MyorderActivity and closes this screen.
 */
package com.solrivex.vip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.pay.alipay.AlipayService;
import com.dr.pay.common.OnPayListener;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.definewidget.CheckedItemContainer;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pay.MobilePay;
import com.solrivex.pay.UnionPay;
import com.solrivex.pay.W_pay;
import com.solrivex.personcenter.MyorderActivity;
import com.solrivex.personcenter.RestPayActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class VipPayActivity extends BaseActivity implements CheckedItemContainer.OnPayWayChangeListener {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.pay_way_layout)
    CheckedItemContainer payWay;

    /**
     * The amount comes from the "money" extra, read as a double that defaults to 0 and then
     * narrowed to float.
     */
    private float money;
    private String orderNo;
    /**
     * 0 means Alipay, 1 UnionPay and 2 WeChat, matching the CheckItemInfo ids built in
     * initializeView. It stays 0 until the container reports a change.
     */
    private int paymentType;

    /**
     * This handler hands the same order number and amount on to RestPayActivity.
     */
    @OnClick(R.id.restpayll)
    void gorestpay(){
        Intent intent=new Intent(this, RestPayActivity.class);
        intent.putExtra("order_no",orderNo);
        intent.putExtra("money",money);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_pay_activity);
        dismissLoadDialog();
        ButterKnife.bind(this);
        orderNo = getIntent().getStringExtra("order_no");
        Log.i("pay","orderno:"+orderNo);
        Log.i("pay","ucode:"+ BaseApplication.getUserdata().getUcode());
        // The double goes through String.valueOf and then parseFloat; for example, 12.5 becomes
        // "12.5" and then 12.5f.
        money =  Float.parseFloat(String.valueOf(getIntent().getDoubleExtra("money",0)));

        initializeView();
    }

    private void initializeView(){
        findViewById(R.id.vip_pay_btn).setOnClickListener(this);
        left_btn.setOnClickListener(this);
        midtitle.setText(getString(R.string.vip_pay_lable));
        righttitle.setVisibility(View.GONE);
        TextView moneyView = (TextView) findViewById(R.id.vip_pay_money_tv);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // The "0.00" pattern always shows two decimals, so 12.5 is shown as 12.50.
        moneyView.setText(getResources().getString(R.string.vip_pay_money_str , decimalFormat.format(money)));

        ArrayList<CheckedItemContainer.CheckItemInfo> datas = new ArrayList<>();
        // The first argument of each item is the paymentType that payWayChange reports and that
        // onClick switches on.
        datas.add(new CheckedItemContainer.CheckItemInfo(0 , R.drawable.alipay_icon , "支付宝支付" , "推荐支付宝用户使用" , R.drawable.pay_checkbox_selector));
        datas.add(new CheckedItemContainer.CheckItemInfo(1 , R.drawable.union_pay_icon , "银联支付" , "支持信用卡,储蓄卡,无需开通网银" , R.drawable.pay_checkbox_selector));
        datas.add(new CheckedItemContainer.CheckItemInfo(2 ,R.drawable.pay_wechat  , "微信支付" , "推荐微信用户使用" , R.drawable.pay_checkbox_selector));
        payWay.initializeData(datas);
        payWay.notifyDataChanged();
        payWay.setPayWayChangeListener(this);
    }

    @Override
    public void payWayChange(CheckedItemContainer.CheckItemInfo info){
        paymentType = info.paymentType;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vip_pay_btn:
                // An amount of exactly 0, including a missing extra, starts no provider. A toast
                // tells the user to pay from their balance instead.
                if(money == 0){
                    showShortToast("支付金额为0，请使用余额支付");
                }else{
                    switch (paymentType) {
                        case 0:
                            alipay(orderNo,money);
                            break;
                        case 1:
                            method_Unionpay(orderNo);
                            break;
                        case 2:
                            method_Wechatpay(orderNo);
                            break;
                        // A paymentType outside 0–2 does nothing.
                        default:break;
                    }
                }

                break;
            // The back button gets no extra handling here beyond super.onClick.
            case R.id.left_btn:
                break;
            default:
                break;
        }
    }

    private void alipay(String orderNo , float money){
        MobilePay.alipay(this, money, orderNo, new OnPayListener() {

            @Override
            public void onPayState(int state) {
                // The state is compared to the ordinals of the AlipayState enum. Any state other
                // than SUCCESS or FAILED is ignored without a message.
                if (state == AlipayService.AlipayState.SUCCESS.ordinal()) {
                    Intent intent = new Intent(VipPayActivity.this, MyorderActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing MyorderActivity forward and
                    // removes the activities above it. The "com.cn.success" action travels with
                    // the intent, and finish then closes this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("com.cn.success");
                    startActivity(intent);
                    showShortToast("支付成功");
                    finish();
                }else if(state == AlipayService.AlipayState.FAILED.ordinal()){
                    showShortToast("支付失败");
                }
            }
        });
    }

    private void method_Unionpay(String orderNo) {

        // Without a network only a toast is shown, and no request is sent.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();

        } else {
            RequestParams params = new RequestParams();
            params.put("ucode", BaseApplication.getUserdata().getUcode());
            params.put("order_no", orderNo);
            RequestClient.getIns().post(this, APIMannager.order_pay_union, params,
                    new SimpleHttpHandler(this,"充值中") {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            // Only a reply with status.code equal to 0 and an orderId inside data
                            // reaches the UnionPay plugin. Any other reply ends without a message,
                            // and a field of the wrong type only prints a stack trace.
                            if (response != null) {
                                Log.i("VipPayActivity", "params:" + APIMannager.order_pay_union + "?" + params.toString());
                                Log.i("VipPayActivity", "result:" + response.toString());
                                if(response.has("status")) {
                                    try {
                                        JSONObject statusjson = response.getJSONObject("status");
                                        if(statusjson.has("code")) {
                                            if(statusjson.getInt("code") == 0) {
                                                JSONObject DataJS = response.getJSONObject("data");
                                                if (DataJS.has("orderId")) {
                                                    String ordernum = DataJS.getString("orderId");

                                                     /*************************************************
                                             * 步骤2：通过银联工具类启动支付插件
                                             ************************************************/
                                                    UPPayAssistEx.startPay(VipPayActivity.this, null, null, ordernum, UnionPay.serverMode);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {

                                            e.printStackTrace();

                                    }
                                }

                            }
                        }
                    });
        }
    }

    /**
     * The UnionPay plugin started from this activity returns its result here. A result with null
     * data is ignored, and every other result is passed to UnionPay.handleData whatever its
     * requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    /*************************************************
     * 步骤3：处理银联手机支付控件返回的支付结果
     ************************************************/
        if (data == null ) {
            return;
        }
        UnionPay.handleData(this,data);

    }

    private void method_Wechatpay(String orderNo) {

        // This is the same network check as for UnionPay; without a network no request is sent.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();

        } else {
            RequestParams params = new RequestParams();
            params.put("ucode", BaseApplication.getUserdata().getUcode());
            params.put("order_no", orderNo);
            RequestClient.getIns().post(this, APIMannager.order_pay_wechat, params,
                    new SimpleHttpHandler(this,"支付中") {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);

                            if (response != null) {
                                Log.i("VipPayActivity", "params:" + APIMannager.order_pay_wechat + "?" + params.toString());
                                Log.i("VipPayActivity", "result:" + response.toString());
                                if(response.has("status")) {
                                    try {
                                        JSONObject statusjson = response.getJSONObject("status");
                                        if(statusjson.has("code")) {
                                            if(statusjson.getInt("code") == 0) {
                                                // For WeChat the whole data field is read as a
                                                // string and given to W_pay.genPayReq. UnionPay, by
                                                // contrast, takes orderId out of a data object.
                                                String DataJS = response.getString("data");
                                                if (DataJS != null) {
                                                    W_pay w_pay=new W_pay( VipPayActivity.this,true);
                                                    w_pay.genPayReq(DataJS);
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {

                                        e.printStackTrace();

                                    }
                                }

                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // This clears the bound view fields through the generated ViewBinder before the activity
        // is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
