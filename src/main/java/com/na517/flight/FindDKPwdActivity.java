/*
 * Lets a logged-in user confirm the bound phone by SMS code before opening PayPwdActivity to reset
 * the payment password. onCreate wires the two buttons, asks the server for the bound phone with
 * GetPhone, and registers an SMS receiver that auto-fills the code. showPhone masks and displays
 * the number. sendCode requests a code and starts a 60-second button countdown. verifyCode posts
 * the typed code with VerifyCode. The phone field is the shared state: only the GetPhone response
 * fills it, so sendCode and verifyCode send whatever it holds, which is null before that response.
 */
package com.na517.flight;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.net.NetworkManager;
import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.PhoneUtils;
import com.na517.util.StringUtils;
import com.na517.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindDKPwdActivity extends BaseActivity {

    private Button nextButton;
    /**
     * Full bound phone taken from a successful GetPhone response; stays null when the user is not
     * logged in or IsSuccess is not "true".
     */
    String phone;
    Button getNumberButton;
    EditText numberEdit;
    TextView phone2View;
    TextView phoneView;
    /**
     * Display form built by showPhone, e.g. 13812345678 becomes 138****5678 when
     * PhoneUtils.isMobileNumber accepts it; sendCode's hint text reads it, so it is null if
     * sendCode runs before showPhone.
     */
    String maskedPhone;

    // 倒计时：按收到的剩余秒数刷新获取验证码按钮
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what > 0) {
                getNumberButton.setEnabled(false);
                getNumberButton.setText("重新获取(" + msg.what + ")");
            } else {
                getNumberButton.setEnabled(true);
                getNumberButton.setText("重新获取");
            }
        }
    };

    // 监听短信，自动填入验证码
    BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The SMS_RECEIVED broadcast carries the raw messages as an Object[] of byte[] PDUs
            // under the "pdus" extra; missing extras or PDUs end the handler quietly.
            Bundle bundle = intent.getExtras();
            if (bundle == null)
                return;
            Object messages[] = (Object[]) bundle.get("pdus");

            if (messages == null)
                return;

            SmsMessage smsMessage[] = new SmsMessage[messages.length];
            for (int n = 0; n < messages.length; n++) {
                smsMessage[n] = SmsMessage.createFromPdu((byte[]) messages[n]);
            }

            // The first message whose body yields a code overwrites the input field; later
            // messages in the same broadcast are ignored because of the break.
            for (SmsMessage currentMessage : smsMessage) {
                String code = getCode(currentMessage.getDisplayMessageBody());
                if (!TextUtils.isEmpty(code)) {
                    numberEdit.setText(code);
                    break;
                }
            }
        }
    };

    // 从短信内容中取出6位数字验证码
    static String getCode(String s) {
        if (!TextUtils.isEmpty(s)) {
            Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(s);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return "";
    }

    /**
     * Only sends when the trimmed input is exactly six characters; otherwise it shows the
     * find_pwd_code hint and makes no request. Digits are not checked here, only length.
     */
    void verifyCode() {
        String code = numberEdit.getText().toString();
        if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(code.trim()) && code.trim().length() == 6) {
            JSONObject userInfo = new JSONObject();
            userInfo.put("UserName", ConfigUtils.getUserName(activity));
            userInfo.put("Code", code);
            userInfo.put("Phone", phone);
            // BusiType "1" matches the value sendCode sends for the same flow.
            userInfo.put("BusiType", "1");
            NetworkManager.request(activity, userInfo.toJSONString(), "VerifyCode", new NetworkManager.OnResponseListener() {
                @Override
                public void onResponse(boolean state, JSONObject msgObj) {
                    if (msgObj == null) return;
                    // Success needs both the transport-level state and IsSuccess equal to the
                    // string "true". The server Message is toasted either way, and an empty toast
                    // appears when it is absent.
                    if (state && "true".equals(msgObj.getString("IsSuccess"))) {
                        Intent intent = new Intent(FindDKPwdActivity.this, PayPwdActivity.class);
                        intent.putExtra("title", "重置支付密码");
                        startActivity(intent);
                    }
                    ToastUtils.showToast(activity, msgObj.containsKey("Message") ? msgObj.getString("Message") : "");
                }
            });
        } else {
            DialogUtils.showToast(activity, Na517Resource.getIdByName(activity, "string", "find_pwd_code"));
        }
    }

    /**
     * The countdown starts before the SendCode response arrives and is not tied to it, so the
     * button stays locked for the full 60 seconds whatever the server answers.
     */
    void sendCode() {
        JSONObject userInfo = new JSONObject();
        userInfo.put("Phone", phone);
        userInfo.put("UserName", ConfigUtils.getUserName(activity));
        userInfo.put("BusiType", "1");
        phone2View.setVisibility(View.VISIBLE);
        phone2View.setText("已向" + maskedPhone + "发送短信，请在输入框中填写校验码");
        // 每秒向handler发送一次剩余秒数
        new Thread() {
            @Override
            public void run() {
                // Posts 61 messages, 60 down to 0, about one second apart; 0 is the value that
                // re-enables the button. An interrupt ends the countdown at once.
                for (int second = 60; second >= 0; second--) {
                    handler.sendEmptyMessage(second);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }.start();
        NetworkManager.request(activity, userInfo.toJSONString(), "SendCode", new NetworkManager.OnResponseListener() {
            @Override
            public void onResponse(boolean state, JSONObject msgObj) {
                if (msgObj != null && msgObj.containsKey("Message")) {
                    ToastUtils.showToast(activity, msgObj.getString("Message"));
                }
            }
        });
    }

    /**
     * With no phone, shows an alert whose positive action dials the service line and whose
     * negative action dismisses and finishes. Otherwise it stores the masked form in maskedPhone
     * and shows it.
     */
    void showPhone() {
        if (StringUtils.isEmpty(phone)) {
            DialogUtils.showAlert(activity,
                    Na517Resource.getIdByName(activity, "string", "find_dkpwd_no_phone_tip"),
                    Na517Resource.getIdByName(activity, "string", "find_dkpwd_no_phone"),
                    Na517Resource.getIdByName(activity, "string", "find_dkpwd_no_phone_call"), new DialServiceDialogListener(this),
                    Na517Resource.getIdByName(activity, "string", "find_dkpwd_no_phone_return"), new DismissFinishDialogListener(this));
        } else {
            String s = phone;
            if (StringUtils.isEmpty(s)) {
                s = "手机号非法";
            } else if (PhoneUtils.isMobileNumber(s)) {
                StringBuffer buffer = new StringBuffer(s);
                // replace(3, 7) swaps indices 3 to 6, four characters, e.g. 13812345678 becomes
                // 138****5678; numbers PhoneUtils rejects are shown unmasked.
                buffer.replace(3, 7, "****");
                s = buffer.toString();
            }
            maskedPhone = s;
            phoneView.setText(maskedPhone);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Na517Resource.getIdByName(activity, "layout", "activity_find_dkpwd_sms"));
        titleBar.setTitle("找回代扣密码");
        nextButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "find_dkpwd_next"));
        getNumberButton = (Button) findViewById(Na517Resource.getIdByName(activity, "id", "find_dkpwd_get_number_btn"));
        numberEdit = (EditText) findViewById(Na517Resource.getIdByName(activity, "id", "find_dkpwd_number"));
        phone2View = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "find_dkpwd_phone_2"));
        phoneView = (TextView) findViewById(Na517Resource.getIdByName(activity, "id", "find_dkpwd_phone"));


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCode();
            }
        });

        getNumberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        // Without login no GetPhone request is sent, so phone stays null and showPhone never runs;
        // the toast is the only feedback.
        if (!ConfigUtils.isUserLogin(activity)) {
            ToastUtils.showToast(activity, "找回支付密码需要登录后才可使用！");
        } else {

            JSONObject userInfo = new JSONObject();
            userInfo.put("UserName", ConfigUtils.getUserName(activity));
            NetworkManager.request(activity, userInfo.toJSONString(), "GetPhone", new NetworkManager.OnResponseListener() {
                @Override
                public void onResponse(boolean state, JSONObject msgObj) {
                    // On success the phone is stored before showPhone runs. If IsSuccess is not
                    // "true", showPhone still runs with the current value, which shows the
                    // no-phone alert while it is empty.
                    if (state) {
                        if (msgObj == null) return;
                        if ("true".equals(msgObj.getString("IsSuccess"))) {
                            phone = msgObj.getString("Phone");
                        }
                        showPhone();
                    } else if (msgObj != null) {
                        ToastUtils.showToast(activity, msgObj.getString("Message"));
                    }
                }
            });
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        //优先级最大
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; these two lifecycle calls keep the receiver
        // registered for exactly the activity's lifetime.
        unregisterReceiver(smsReceiver);
    }
}
