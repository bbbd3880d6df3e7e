/*
 * Drives a password reset. The user requests an SMS code for a phone number, then enters the new
 * password twice and the code. After local checks, the phone, password and code are posted to the
 * findpassword endpoint, and a success status closes the screen. A 60-second TimeCount locks the
 * code label once a code request gets a response. Both click handlers write the fields password,
 * phonestr and vcodestr, and resetPas overwrites all three from the form before sending.
 */
package com.solrivex.personcenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.PasswordCode;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class RespasActivity extends BaseActivity {

    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.newpaset)
    EditText newpaset;
    @Bind(R.id.confirmet)
    EditText confirmet;
    @Bind(R.id.phoneet)
    EditText phoneet;
    @Bind(R.id.vcodeet)
    EditText vcodeet;
    @Bind(R.id.vcodetv)
    TextView vcodetv;
    private TimeCount time;
    /**
     * resetPas replaces vcodestr with the typed code, so the code stored by the code request is
     * never the value that gets sent.
     */
    private String password,phonestr,vcodestr;

    @OnClick(R.id.vcodetv)
    void sendvcode() {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(RespasActivity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
        } else {
             phonestr = phoneet.getText().toString().trim();
            if (!StringUtils.isPhoneNO(phonestr)) {
                showShortToast("请先输入正确的电话号码");
                phoneet.requestFocus();
            } else {
                RequestParams params = new RequestParams();
                params.put("phone", phonestr);
                RequestClient.getIns().get(this, APIMannager.password_code, params,
                        new SimpleHttpHandler(this, "验证码获取中...") {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                // After onDestroy unbinds, ButterKnife clears the bound views, so
                                // a late response finds vcodetv null; returning here keeps the
                                // timer from starting on a closed screen.
                                if (vcodetv == null) {
                                    return;
                                }
                                // Starts on any successful HTTP response, before the status in the
                                // body is checked.
                                time.start();
                                if (response != null) {
                                    PasswordCode passwordCode = JsonUtils.parseJson(PasswordCode.class,response.toString());
                                    if(passwordCode!=null){
                                        // Status 0 stores the returned code; any other status
                                        // shows the server's message.
                                        if (passwordCode.status.getCode()== 0) {
                                            vcodestr=passwordCode.data.getCode();
                                        } else {
                                            showShortToast(passwordCode.status.getMsg());
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    @OnClick(R.id.submitpas)
    void resetPas() {
        if (!BaseApplication.getInstance().isNetworkAvailable())
            Toast.makeText(RespasActivity.this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
        else{
            vcodestr = vcodeet.getText().toString();
            password = newpaset.getText().toString();
            phonestr = phoneet.getText().toString();
            if(phonestr.isEmpty()) {
                showShortToast("手机号不能为空");
                phoneet.requestFocus();
                return;
            }
            if(password.isEmpty()) {
                showShortToast("密码不能为空");
                newpaset.requestFocus();
                return;
            }
            // A password for which isMatchPas returns true is rejected.
            if(StringUtils.isMatchPas(password)) {
                showShortToast("请输入6到12位字母和数字组成的密码");
                newpaset.requestFocus();
                return;
            }
            // A mismatch moves focus to the first password field, not to the confirmation field.
            if(!password.equals(confirmet.getText().toString())) {
                showShortToast("两次输入密码不一致");
                newpaset.requestFocus();
                return;
            }
            if(vcodestr.isEmpty()) {
                showShortToast("验证码不能为空");
                vcodeet.requestFocus();
                return;
            }
                RequestParams params = new RequestParams();
                params.put("phone", phonestr);
                params.put("password", password);
                params.put("code", vcodestr);
                // The code is not compared locally; the server's status decides, and status 0
                // finishes the activity.
                RequestClient.getIns().post(this, APIMannager.findpassword, params,
                        new SimpleHttpHandler(this, "验证码获取中...") {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                if (response != null) {
                                    PasswordCode passwordCode = JsonUtils.parseJson(PasswordCode.class,response.toString());
                                    if(passwordCode!=null){
                                        if (passwordCode.status.getCode()== 0) {
                                            showShortToast("找回密码成功，请用新密码登录");
                                            finish();
                                        } else {
                                            showShortToast(passwordCode.status.getMsg());
                                        }
                                    }
                                }
                            }
                        });


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_respas);
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        // 60000 ms in 1000 ms steps, created before any click can reach sendvcode.
        time=new TimeCount(60000,1000);
        midtitle.setText("找回密码");
        righttitle.setVisibility(View.GONE);
        left_btn.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Stops onTick from touching vcodetv after unbind. Pending requests are not cancelled
        // here, so the code callback checks vcodetv for null instead.
        time.cancel();
        super.onDestroy();
    }
    /**
     * Works the same way as the registration countdown: each tick locks the label and shows the
     * remaining whole seconds, and onFinish re-enables it.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            vcodetv.setText("重新验证");
            vcodetv.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            vcodetv.setClickable(false);
            vcodetv.setText(millisUntilFinished / 1000 + "秒");
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_respas, menu);
        // Returning true shows the items inflated from menu_respas.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without taking any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
