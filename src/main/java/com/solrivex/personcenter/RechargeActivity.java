/*
 * Lets the current user top up their balance by one of three payment routes chosen in a radio
 * group. The radio group records a numeric pay type, and reCharge validates the typed amount and
 * hands it to one method per type. Each method asks the server to create a recharge order, then
 * passes the returned order data to the matching payment library. Only the Alipay route updates
 * the cached balance and closes the screen itself. The UnionPay result returns through
 * onActivityResult, and an EventBus message "recharege_refresh" also closes the screen.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dr.pay.alipay.AlipayService;
import com.dr.pay.common.OnPayListener;
import com.loopj.android.http.RequestParams;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pay.MobilePay;
import com.solrivex.pay.UnionPay;
import com.solrivex.pay.W_pay;
import com.solrivex.pojo.Recharge;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.Logger;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.cashtype)
    RadioGroup cashtypeRadio;
    @Bind(R.id.zhifubaoradiobtn)
    RadioButton zhifubaoradiobtn;
    @Bind(R.id.yinlianradiobtn)
    RadioButton yinlianradiobtn;
    @Bind(R.id.wechatradiobtn)
    RadioButton wechatradiobtn;
    @Bind(R.id.rechargeet)
    EditText rechargeet;
    /**
     * Last amount string read from the input by reCharge; the pay methods receive it as a
     * parameter rather than reading this field.
     */
    private String money;
    /**
     * Pay type code set by the radio group: 10 routes to reChargemoney, 1 to method_Unionpay and 2
     * to method_Wechatpay. It starts at 0, which matches no case in reCharge, until initView
     * checks the zhifubao button.
     */
    private int paytype;

    /**
     * Checks run in order: empty text, a leading dot, then a value that parses to zero or less.
     * Each failure shows a toast and refocuses the input. For example "0.00" passes the first two
     * checks but parses to 0 and is rejected, while "5" goes on to the pay-type switch.
     */
    @OnClick(R.id.confirmbtn)
    void reCharge() {
        money = rechargeet.getText().toString();
        if (money != null && !money.isEmpty()) {
            if (money.substring(0, 1).equals(".")) {
                showShortToast("充值金额格式不正确");
                rechargeet.requestFocus();
            } else if (Float.parseFloat(money) <= 0f) {
                showShortToast("充值金额必须大于0");
                rechargeet.requestFocus();
            } else {
                // Only pay type 10 sends pay_type to the server; the UnionPay and WeChat methods
                // each call their own endpoint instead.
                switch (paytype) {
                    case 10:
                        reChargemoney(money, paytype);
                        break;
                    case 1:
                        method_Unionpay(money);
                        break;
                    case 2:
                        method_Wechatpay(money);
                        break;
                }
            }
        } else {
            showShortToast("充值金额不能为空");
            rechargeet.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        // Registering here and unregistering in onDestroy limits onEvent calls to the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which dereferences the bound widgets.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // These two listeners make the zhifubao and yinlian buttons uncheck each other; the WeChat
        // button gets no such listener.
        zhifubaoradiobtn.setOnCheckedChangeListener(this);
        yinlianradiobtn.setOnCheckedChangeListener(this);
        left_btn.setOnClickListener(this);
        midtitle.setText("充值");
        righttitle.setVisibility(View.GONE);
        rechargeet.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(2)});
        cashtypeRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.zhifubaoradiobtn:
                        paytype = 10;
                        break;
                    case R.id.yinlianradiobtn:
                        paytype = 1;
                        break;
                    case R.id.wechatradiobtn:
                        paytype = 2;
                        break;
                }
            }
        });
        // Checked only after the group listener is registered, so that listener is already in
        // place to record pay type 10 as the default when the change is reported.
        zhifubaoradiobtn.setChecked(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.yinlianradiobtn) {
            if (isChecked) {
                zhifubaoradiobtn.setChecked(false);
            }
        } else if (buttonView.getId() == R.id.zhifubaoradiobtn) {
            if (isChecked) {
                yinlianradiobtn.setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Asks the server by GET to create a recharge order for the user's ucode, amount and pay type.
     * Only a response whose status code is 0 continues, and only type 10 goes on to alipay with
     * the order number the server returned. Any other outcome ends after the base handler's own
     * processing.
     */
    private void reChargemoney(final String money, final int type) {
        // Each pay method stops here with a toast when there is no network, before any request is
        // built.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("ucode", BaseApplication.getUserdata().getUcode());
        params.put("r_money", money);
        params.put("pay_type", type);
        RequestClient.getIns().get(this, APIMannager.recharge, params, new SimpleHttpHandler(this, "充值中") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    Recharge result = JsonUtils.parseJson(Recharge.class, response.toString());
                    if (result != null) {
                        Recharge.Status status = result.getStatus();
                        if (status.getCode() == 0) {
                            if (type == 10) {
                                // The amount passed to alipay is the typed string parsed as a
                                // float, not a value returned by the server.
                                alipay(result.getData().getR_number(), Float.parseFloat(money));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * MobilePay reports its state as an int, compared against ordinal positions of
     * AlipayService.AlipayState; states other than SUCCESS and FAILED are ignored.
     */
    private void alipay(String orderNo, final float money) {
        MobilePay.alipayforrecharge(RechargeActivity.this, money, orderNo, new OnPayListener() {
            @Override
            public void onPayState(int i) {
                if (i == AlipayService.AlipayState.SUCCESS.ordinal()) {
                    // The new balance is worked out only on this device: stored money plus paid
                    // amount. For example, "12.5" plus 3.0 is stored as "15.5". Decimal arithmetic
                    // keeps rounding digits out of the stored string.
                    BigDecimal restmoney = new BigDecimal(BaseApplication.getUserdata().getMoney()).add(new BigDecimal(Float.toString(money)));
                    BaseApplication.getUserdata().setMoney(restmoney.toPlainString());
                    showShortToast("支付成功");
                    finish();
                } else if (i == AlipayService.AlipayState.FAILED.ordinal()) {
                    showShortToast("支付失败");
                }
            }
        });
    }

    /**
     * Judges each edit by the text before it. It finds the first '.' or ',' in dest, and if there
     * is none, every edit is accepted, including the first separator.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        private final int decimalDigits;

        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dotPos = -1;
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }
            if (dotPos >= 0) {
                // protects against many dots
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // if the text is entered before the dot
                if (dend <= dotPos) {
                    return null;
                }
                // len - dotPos counts the separator plus the digits after it. With decimalDigits 2
                // and dest "12.3", dotPos is 2 and len 4, so 2 is not over 2 and a digit may be
                // added. With "12.34", 5 - 2 = 3, so a further digit after the dot is refused.
                if (len - dotPos > decimalDigits) {
                    return "";
                }
            }

            return null;
        }
    }

    /**
     * POSTs the user's ucode and amount to the UnionPay recharge endpoint. On status code 0 with
     * an orderId in data, it starts the UnionPay payment activity for that order number in
     * UnionPay.serverMode. A malformed response is only reported through printStackTrace.
     */
    private void method_Unionpay(final String money) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("ucode", BaseApplication.getUserdata().getUcode());
        params.put("r_money", "" + money);
        RequestClient.getIns().post(this, APIMannager.recharge_union, params, new SimpleHttpHandler(this, "充值中") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    Log.i("VipPayActivity", "result:" + response.toString());
                    if (response.has("status")) {
                        try {
                            JSONObject statusjson = response.getJSONObject("status");
                            if (statusjson.has("code") && statusjson.getInt("code") == 0) {
                                JSONObject DataJS = response.getJSONObject("data");
                                if (DataJS.has("orderId")) {
                                    String ordernum = DataJS.getString("orderId");
                                    // The payment outcome arrives later in onActivityResult.
                                    UPPayAssistEx.startPayByJAR(RechargeActivity.this, PayActivity.class, null, null, ordernum, UnionPay.serverMode);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored; any other result goes to UnionPay.handleData,
        // whatever the request code.
        if (data != null) {
            UnionPay.handleData(RechargeActivity.this, data);
        }
    }

    /**
     * Follows the same request flow as method_Unionpay against the WeChat endpoint, but data is
     * read as a string and passed whole to W_pay.genPayReq. No balance update or finish happens
     * here.
     */
    private void method_Wechatpay(final String money) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("ucode", BaseApplication.getUserdata().getUcode());
        params.put("r_money", "" + money);
        RequestClient.getIns().post(this, APIMannager.recharge_wechat, params, new SimpleHttpHandler(this, "充值中") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    Log.i("VipPayActivity", "result:" + response.toString());
                    if (response.has("status")) {
                        try {
                            JSONObject statusjson = response.getJSONObject("status");
                            if (statusjson.has("code") && statusjson.getInt("code") == 0) {
                                String DataJS = response.getString("data");
                                if (DataJS != null) {
                                    W_pay w_pay = new W_pay(RechargeActivity.this, true);
                                    w_pay.genPayReq(DataJS);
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
    /**
     * EventBus calls this for events posted while the activity is registered; only the message
     * "recharege_refresh" closes the screen, and any other message is ignored.
     */
    public void onEvent(EventBusType busType) {
        Logger.i("MyOrderActivity", "rec_fresh");
        if (busType.getmMsg().equals("recharege_refresh")) {
            finish();
        }
    }
}
