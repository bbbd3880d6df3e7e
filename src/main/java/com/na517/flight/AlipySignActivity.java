/*
 * Collects an agent-deduction account and password for an order and submits the payment. onCreate
 * copies OrderNo, payType, AgentAccount and ActualPayMoney from the extras into a DkParam and the
 * views, and picks the title and icon by pay type. Clicks on the pay button and the underlined
 * find-password text go to listener objects that hold this activity. submitPay fills the remaining
 * DkParam fields from the inputs and the telephony service, and openFindPassword opens the
 * recovery screen.
 */
package com.na517.flight;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.param.DkParam;
import com.na517.net.NetworkManager;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.encrypt.EncryptUtils;
import com.na517.view.ClearableEditText;

/**
 * 代扣支付
 */
public class AlipySignActivity extends BaseActivity {

    /**
     * 代扣账号
     */
    EditText accountInput;
    
    /**
     * 代扣密码
     */
    ClearableEditText pwdInput;

    /**
     * 找回密码
     */
    private TextView findPwdView;

    /**
     * 支付代扣按钮
     */
    private Button payButton;

    /**
     * 支付信息
     */
    DkParam payParam;

    /**
     * 支付类型
     */
    private TextView payTypeView;
    
    /**
     * 支付金额
     */
    private EditText moneyInput;

    /**
     * 校验密码后提交代扣支付，附带本机号码和SIM信息
     */
    final void submitPay() {
        // The password is trimmed first, so surrounding spaces do not count toward the
        // six-character minimum. A five-character entry only shows a toast and sends nothing.
        String pwd = pwdInput.getText().toString().trim();
        if (pwd.length() < 6) {
            DialogUtils.showToast(activity, "密码6位以上");
        } else {
            // Only the encrypted form is stored in payParam, so the plain password never goes into
            // the serialized request.
            String encryptedPwd = EncryptUtils.encrypt(pwd);
            // All spaces are stripped from the account, so "138 0000 0000" becomes "13800000000".
            payParam.Acount = accountInput.getText().toString().replace(" ", "");
            payParam.Password = encryptedPwd;
            // A null from the telephony service becomes an empty string, so every field is still
            // set in the request JSON. The SIM serial number is stored in IMEINo.
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
            String line1Number = telephonyManager.getLine1Number();
            payParam.TelNo = line1Number == null ? "" : line1Number;
            String subscriberId = telephonyManager.getSubscriberId();
            payParam.IMSINo = subscriberId == null ? "" : subscriberId;
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            payParam.IMEINo = simSerialNumber == null ? "" : simSerialNumber;
            // The first character of the app's device id is dropped before it is stored.
            String deviceId = Na517App.getDeviceId().substring(1);
            payParam.IMEINoNEW = deviceId == null ? "" : deviceId;
            // The whole DkParam is serialized to JSON and sent under the "AgentPay" action; the
            // reply is handled by AlipySignCallback.
            NetworkManager.request(this, JSON.toJSONString(payParam), "AgentPay", new AlipySignCallback(this));
        }
    }

    /**
     * 打开找回代扣密码界面
     */
    final void openFindPassword() {
        // The recovery screen gets the literal "userName" under "user_acconunt" and the currently
        // typed account, which may be empty, under "mDKAccount".
        Bundle bundle = new Bundle();
        bundle.putString("user_acconunt", "userName");
        bundle.putString("mDKAccount", accountInput.getText().toString());
        openActivity(FindDKPwdActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(this.getApplication(), "layout", "activity_alipy_sign"));
        payTypeView = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_sign_type"));
        payParam = new DkParam();
        // The extras are expected to be present. OrderNo and payType are copied here and sent
        // unchanged with the later request.
        Bundle bundle = getIntent().getExtras();
        payParam.OrderNo = bundle.getString("OrderNo");
        payParam.PayType = bundle.getInt("payType");
        // Pay type 4 selects the Alipay title and icon and 5 the Tenpay ones. Any other value
        // keeps the default title and shows no icon.
        if (payParam.PayType == 4) {
            titleBar.setTitle("支付宝代扣");
            Drawable drawable = getResources().getDrawable(Na517Resource.getIdByName(activity, "drawable", "alipy_dk"));
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first. Without this the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            payTypeView.setCompoundDrawables(null, null, drawable, null);
        } else if (payParam.PayType == 5) {
            titleBar.setTitle("财付通代扣");
            Drawable drawable = getResources().getDrawable(Na517Resource.getIdByName(activity, "drawable", "tencent_dk"));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            payTypeView.setCompoundDrawables(null, null, drawable, null);
        }
        accountInput = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "pay_sign_account_input"));
        pwdInput = (ClearableEditText) findViewById(Na517Resource.getIdByName(activity, "id", "pay_sign_pwd_input"));
        // The account is prefilled from AgentAccount, so submitPay sends that value unless the
        // user edits it.
        accountInput.setText(getIntent().getExtras().getString("AgentAccount"));
        payButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "alipy_pay_btn"));
        payButton.setOnClickListener(new AlipySignClickListener(this));
        moneyInput = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "pay_sign_money"));
        moneyInput.setText(bundle.getString("ActualPayMoney"));
        findPwdView = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "pay_sign_findback_pwd"));
        findPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        findPwdView.setOnClickListener(new AlipySignSecondClickListener(this));
    }

}
