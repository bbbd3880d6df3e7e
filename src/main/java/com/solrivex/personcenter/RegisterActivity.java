/*
 * Runs a registration screen where the user enters name, ID card number, password, phone, address
 * and an SMS code; the form is checked locally before it is posted to the register endpoint. When
 * the phone field reaches 11 characters, the number is looked up on the server and the result is
 * shown as a toast. Tapping the code label fetches a code from the server and keeps it in
 * vcodestr, which register() later compares with what the user typed. A single TimeCount locks the
 * code label for 60 seconds. onCreate must bind the views and build the timer before any click or
 * network callback uses them.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.solrivex.HomeActivity;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.CheckPhone;
import com.solrivex.pojo.RegisterVcode;
import com.solrivex.pojo.UserInfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.StringUtils;

import java.text.ParseException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Uses the inherited showShortToast for messages, and BaseActivity's onClick for clicks that this
 * class does not handle itself.
 */
public class RegisterActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.nameet)
    EditText nameet;
    @Bind(R.id.passwordet)
    EditText passwordet;
    @Bind(R.id.phoneet)
    EditText phoneet;
    @Bind(R.id.adresset)
    EditText adresset;

    @Bind(R.id.vcodeet)
    EditText vcodeet;
    @Bind(R.id.vcodetv)
    TextView vcodetv;
    @Bind(R.id.idcardet)
    EditText idcardet;
    /**
     * Holds the code returned by the verification_code endpoint; register() accepts the form only
     * when the typed code equals it exactly.
     */
    private String vcodestr;
    /**
     * Built in onCreate with a 60000 ms total and 1000 ms ticks, started from the code-request
     * callback and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Bound by ButterKnife to the code label. It checks the network, then the phone format, and
     * only then sends a GET for a code for the trimmed number.
     */
    @OnClick(R.id.vcodetv)
    void sendvcode() {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(RegisterActivity.this, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        } else {
            String phonestr = phoneet.getText().toString().trim();
            if (!StringUtils.isPhoneNO(phonestr)) {
                showShortToast(getString(R.string.registererror1));
                phoneet.requestFocus();
            } else {
                RequestParams params = new RequestParams();
                params.put("phone", phonestr);
                RequestClient.getIns().get(this, APIMannager.verification_code, params,
                        new SimpleHttpHandler(this, "验证码获取中...") {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                // The countdown starts on any successful HTTP response, before the
                                // body is inspected, so the label stays locked for 60 seconds
                                // whatever status the body carries.
                                time.start();
                                if (response != null) {

                                    RegisterVcode result = JsonUtils.parseJson(RegisterVcode.class, response.toString());
                                    if (result != null) {
                                        // This endpoint's status code is compared as the string
                                        // "0", while the register response is compared as an int.
                                        if (result.getStatus().getCode().equals("0")) {

                                             // Keeps the server-sent code for the comparison in
                                             // register().
                                             vcodestr=result.getData().getCode();

                                        } else {
                                            showShortToast(result.getStatus().getMsg());
                                        }

                                    }
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Hides the right title of the shared title bar and routes the back button through this
        // activity's onClick, which first passes every click to BaseActivity.
        righttitle.setVisibility(View.GONE);
        left_btn.setOnClickListener(this);
        midtitle.setText(getString(R.string.register));
        // TimeCount turns the remaining milliseconds into whole seconds on each one-second tick
        // until onFinish.
        time = new TimeCount(60000, 1000);
        phoneet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Does nothing when the field is cleared.
                if (s == null || s.length() == 0)
                    return;
                // A lookup runs only when the text is exactly 11 characters long. Typing the 11th
                // digit triggers one lookup, and typing a 12th triggers none.
                if (s.length() == 11) {
                    CheckPhone(s.toString().replaceAll(" ", ""), phoneet);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.loginbtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The button with id loginbtn starts registration; every other id is left to
            // BaseActivity's handler, which has already run above.
            case R.id.loginbtn:
                register();
                break;

            default:
                break;
        }

    }

    /**
     * Validates the format first, so only well-formed numbers reach the checkPhone endpoint. A bad
     * number only moves focus back to the field and shows no toast.
     */
    private void CheckPhone(final String phone, final EditText etphone) {
        if (StringUtils.isPhoneNO(phone)) {
            isPhoneExist(phone);

        } else {
            etphone.requestFocus();

        }
    }

    /**
     * Checks each field in a fixed order. At the first failure it shows one toast, focuses that
     * field and returns, so a tap reports at most one error and the POST is sent only when every
     * check passes.
     */
    private void register() {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(RegisterActivity.this, getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        } else {
            String name = nameet.getText().toString();
            if(name.isEmpty()) {
                showShortToast(getString(R.string.registererror2));
                nameet.requestFocus();
                return;
            }
            String id = idcardet.getText().toString();
            if(id.isEmpty()) {
                showShortToast(getString(R.string.registererror3));
                idcardet.requestFocus();
                return;
            }
            try {
                // The ID is accepted only when IDCardValidate, given the lower-cased number,
                // returns exactly the expected validity message; any other returned text counts as
                // invalid.
                if(!StringUtils.IDCardValidate(id.toLowerCase()).equals("该身份证有效")) {
                    showShortToast(getString(R.string.registererror4));
                    idcardet.requestFocus();
                    return;
                }
            } catch (ParseException e) {
                // If validation throws ParseException, the stack trace is printed and the method
                // goes on to the password check.
                e.printStackTrace();
            }
            final String password = passwordet.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(RegisterActivity.this, getString(R.string.registererror5), Toast.LENGTH_SHORT).show();
                passwordet.requestFocus();
                return;
            } else if (StringUtils.isMatchPas(password)) {
                showShortToast(getString(R.string.registererror10));
                passwordet.requestFocus();
                return;
            }
            // The phone is trimmed here. Spaces inside it are removed only in the request
            // parameter, while the trimmed value is what gets stored on the user data after
            // success.
            final String phone = phoneet.getText().toString().trim();
            // An empty phone shows a toast but, unlike the other fields, does not move focus.
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(RegisterActivity.this, getString(R.string.registererror6), Toast.LENGTH_SHORT).show();

                return;
            }
            String adress = adresset.getText().toString();
            if(adress.isEmpty()) {
                showShortToast(getString(R.string.registererror7));
                adresset.requestFocus();
                return;
            }
            String code = vcodeet.getText().toString();
            if(code.isEmpty()) {
                showShortToast(getString(R.string.registererror8));
                vcodeet.requestFocus();
                return;
            }
            // vcodestr stays null until a code has been requested
            if(!code.equals(vcodestr)) {
                showShortToast(getString(R.string.registererror9));
                vcodeet.requestFocus();
                return;
            }

            // Name, ID card and address are read again from their fields untrimmed, and the phone
            // is sent with its spaces stripped.
            RequestParams params=new RequestParams();
            params.put("real_name",nameet.getText().toString());
            params.put("user_card",idcardet.getText().toString());
            params.put("receiving_address",adresset.getText().toString());
            params.put("phone",phone.replaceAll(" ",""));
            params.put("password",password);

            RequestClient.getIns().post(this, APIMannager.register, params,
                    new SimpleHttpHandler(this, "注册中...") {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);

                            if (response != null) {
                                UserInfo userinfo = JsonUtils.parseJson(UserInfo.class,response.toString());
                                if(userinfo!=null){

                                    UserInfo.Status status=userinfo.getStatus();
                                    // Here the status code is read as an int field.
                                    if(status.code==0){
                                        showShortToast("注册成功");
                                        // On success the returned user data is stored in the
                                        // application singleton and its phone is overwritten with
                                        // the number from the form. HomeActivity is then started
                                        // without finishing this activity, so this screen stays on
                                        // the back stack.
                                        BaseApplication.getInstance().setUserdata(userinfo.getData());
                                        BaseApplication.getInstance().getUserdata().setPhone(phone);
                                        Intent intent =new Intent(RegisterActivity.this,HomeActivity.class);
                                        startActivity(intent);
                                    }else {
                                        showShortToast(status.getMsg());
                                    }
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Strips spaces and asks the checkPhone endpoint about the number. The response is parsed with
     * a new Gson instead of JsonUtils, and a message is chosen only when the outer status code is
     * 0.
     */
    private void isPhoneExist(String phone) {
        phone = phone.replaceAll(" ", "");
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        RequestClient.getIns().get(this, APIMannager.checkPhone, params,
                new SimpleHttpHandler(this, "检查账号中...") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (response != null) {
                            Gson gson = new Gson();
                            CheckPhone checkphone = gson.fromJson(response.toString(), CheckPhone.class);
                            if (checkphone != null) {
                                CheckPhone.Status status = checkphone.getStatus();
                                CheckPhone.Data data = checkphone.getData();
                                if (status.getCode() == 0) {
                                    // Account statuses -1 to 3 each show their own string,
                                    // registererror11 to registererror15, and any other value
                                    // shows nothing. For example, a data status of 2 shows
                                    // registererror14.
                                    switch (data.getStatus()) {
                                        case -1:
                                            showShortToast(getString(R.string.registererror11));

                                            break;

                                        case 0:
                                            showShortToast(getString(R.string.registererror12));

                                            break;
                                        case 1:
                                            showShortToast(getString(R.string.registererror13));

                                            break;
                                        case 2:
                                            showShortToast(getString(R.string.registererror14));

                                            break;
                                        case 3:
                                            showShortToast(getString(R.string.registererror15));

                                            break;
                                        default:

                                            break;
                                    }

                                }
                            }
                        }
                    }
                });
    }
    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Cancels this context's pending requests so their handlers do not run against a destroyed
        // activity.
        RequestClient.getIns().cancelRequests(this, true);
        // Stops onTick from writing to vcodetv after ButterKnife has released the views.
        time.cancel();
        super.onDestroy();
    }

    /**
     * This is an inner, non-static class so that it can reach vcodetv, which means it keeps a
     * reference to the activity until it is cancelled.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label offers a retry and becomes tappable again.
            vcodetv.setText("重新验证");
            vcodetv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick locks the label and shows the remaining whole seconds; integer division
            // means 42700 ms is shown as 42.
            vcodetv.setClickable(false);
            vcodetv.setText(millisUntilFinished / 1000 + "秒");
        }
    }
}
