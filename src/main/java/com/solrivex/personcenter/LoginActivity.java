/*
 * Login screen: it checks the phone, password and captcha fields, posts the credentials to the
 * login API and, on a zero status code, stores the login state in preferences before closing. The
 * captcha image and the expected code both come from the shared Code instance, so each refresh
 * replaces the code that signIn compares against. A successful response also publishes the user
 * data through BaseApplication and initialises the Na517 SDK with that user's uid. Requests are
 * started with this activity as context, so onDestroy can cancel any still pending.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.na517.Na517Init;
import com.na517.util.config.Appconfig;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.UserInfo;
import com.solrivex.tools.Code;
import com.solrivex.tools.Config;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.PreferencesUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.phoneet)
    EditText phoneet;
    @Bind(R.id.passwordet)
    EditText passwordet;
    @Bind(R.id.vcodeet)
    EditText vcodeet;
    @Bind(R.id.autologin)
    CheckBox autologin;
    @Bind(R.id.vcodeiv)
    ImageView vcodeiv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        midtitle.setText(getString(R.string.login));
        righttitle.setText(getString(R.string.register));
        // Draws a fresh captcha; the text drawn here is what Code.getInstance().getCode() returns
        // later in signIn, until the next createBitmap call.
        vcodeiv.setImageBitmap(Code.getInstance().createBitmap());

        left_btn.setOnClickListener(this);
        // Fills in the phone and password saved by the last successful login; each field is set
        // only when its stored value is non-null.
        if(PreferencesUtils.getString(this,"Username")!=null){
            phoneet.setText(PreferencesUtils.getString(this,"Username"));
        }
        if(PreferencesUtils.getString(this,"Password")!=null){
            passwordet.setText(PreferencesUtils.getString(this,"Password"));
        }
    }
    /**
     * Checks run in a fixed order: network, phone, password, captcha. The first failure shows a
     * toast and returns without sending anything, so an empty phone field hides a missing password
     * or a wrong captcha.
     */
    @OnClick(R.id.loginbtn)
    void signIn(){
        if(!BaseApplication.getInstance().isNetworkAvailable()){
            Toast.makeText(this,getResources().getString(R.string.neterror),Toast.LENGTH_SHORT).show();
        }else {
            final String phone = phoneet.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            } else {
                final String psw = passwordet.getText().toString();
                if (TextUtils.isEmpty(psw)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    String verCode = vcodeet.getText().toString();
                    if (TextUtils.isEmpty(verCode)) {
                        Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the typed text is lowercased before the comparison. For example,
                        // input "AbC" passes only when the stored code is exactly "abc".
                        if (!Code.getInstance().getCode().equals(verCode.toLowerCase())){
                            showShortToast("输入的验证码不正确");
                        }else {
                            RequestParams params = new RequestParams();
                            params.put("phone", phone);
                            params.put("password", psw);
                            // The SimpleHttpHandler is given this activity and the loading text
                            // shown while the request runs.
                            RequestClient.getIns().post(this, APIMannager.login, params, new SimpleHttpHandler(this, "登录中...") {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                    super.onSuccess(statusCode, headers, response);
                                    // If the body is null or does not parse into UserInfo, nothing
                                    // happens and no message is shown.
                                    if (response != null) {
                                        UserInfo userInfo = JsonUtils.parseJson(UserInfo.class, response.toString());
                                        if (userInfo != null) {
                                            UserInfo.Status status = userInfo.getStatus();
                                            // Status code 0 is treated as success. Any other code
                                            // shows the server's message and leaves the screen
                                            // open so the user can retry.
                                            if (status.getCode() == 0) {
                                                PreferencesUtils.putString(LoginActivity.this, "Username", phone);
                                                PreferencesUtils.putString(LoginActivity.this, "Password", psw);
                                                // When auto-login is checked, the flag and the
                                                // current time in milliseconds are stored. When it
                                                // is unchecked, only the flag is cleared and the
                                                // previously stored time is left as it was.
                                                if(autologin.isChecked()){
                                                    PreferencesUtils.putBoolean(LoginActivity.this,"IsAutologin",true);
                                                    PreferencesUtils.putLong(LoginActivity.this,"Currenttime",System.currentTimeMillis());
                                                }else {
                                                    PreferencesUtils.putBoolean(LoginActivity.this,"IsAutologin",false);
                                                }
                                                UserInfo.Data data = userInfo.getData();
                                                BaseApplication.setUserdata(data);
                                                // ADDRESS is cleared first, so it keeps a value only
                                                // when nMode is 3. In that mode it is set to
                                                // Config.addres and DEBUG is turned off before the
                                                // SDK is initialised.
                                                Appconfig.ADDRESS=null;
                                                if(Config.nMode == 3)
                                                {
                                                    Appconfig.ADDRESS=Config.addres;
                                                    Appconfig.DEBUG=false;
                                                }
                                                // 初始化517sdk
                                                boolean bool = Na517Init.init(BaseApplication.getInstance(),LoginActivity.this,Config.nMode,Config.pid,userInfo.getData().getUid(),null);
                                                // A failed SDK init only shows a toast. The activity
                                                // still finishes with the user logged in.
                                                if (!bool)
                                                {
                                                    showShortToast("517sdk未初始化成功");
                                                }
                                                finish();
                                            } else {
                                                showShortToast(status.getMsg());
                                            }
                                        }

                                    }
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    @OnClick(R.id.righttitle)
    void goRegister(){
        Intent intent = new Intent(this,RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * 更新验证码
     */
    @OnClick(R.id.refreshcode)
    void reFreshcode(){
        // Replaces both the image and the expected code, so a code typed from the previous image
        // no longer matches.
        vcodeiv.setImageBitmap(Code.getInstance().createBitmap());
    }

    /**
     * 重置密码
     */
    @OnClick(R.id.resetpas)
    void resetpas(){
        Intent intent = new Intent(this,RespasActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        // Cancels every request started with this activity as context, so a late login response
        // does not run against a destroyed screen.
        ButterKnife.unbind(this);
        RequestClient.getIns().cancelRequests(this, true);
        super.onDestroy();
    }
}
