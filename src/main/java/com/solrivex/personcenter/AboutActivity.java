/*
 * Screen showing company information, a support phone number and the app version. When it is
 * created, it requests APIMannager.about; a successful reply fills the url and phonenum fields and
 * the phone label. Tapping the phone row dials phonenum, and tapping the about row opens
 * About2Activity with url passed as "Abouturl". The version row checks for updates through a
 * Version object. The version label reads the static Version.isNewVersion flag both in onCreate
 * and in onResume.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.pojo.Aboutinfo;
import com.solrivex.tools.AppUtils;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.Version;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 关于易行
 */
public class AboutActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.aboutimg)
    ImageView aboutimg;
    @Bind(R.id.phonenum)
    TextView phone;
    @Bind(R.id.tv_version_name)
    TextView tv_version_name;
    /**
     * Both fields stay null until loaddata gets a reply with status code "0". Before that,
     * callphone and aboutrl pass null along.
     */
    private String url;
    private String phonenum;

    @OnClick(R.id.callphone)
    void callphone() {
        // ACTION_CALL starts dialing the number straight away instead of opening the dialer with
        // the number filled in.
        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phonenum));
        startActivity(it);
    }

    @OnClick(R.id.aboutrl)
    void aboutrl() {
        Intent intent = new Intent(this, About2Activity.class);
        intent.putExtra("Abouturl", url);
        startActivity(intent);
    }

    @OnClick(R.id.rl_appversion)
    void app_version() {
        // The Version object is created on the first tap and reused on later taps.
        if (version == null) {
            version = new Version(this, true);
        }
        version.getVersionInfo();
    }

    Version version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        initview();
        if (Version.isNewVersion) {
            tv_version_name.setText("发现新版本");
        } else {
            tv_version_name.setText(AppUtils.getVersionName(this));
        }
    }

    private void initview() {
        righttitle.setVisibility(View.INVISIBLE);
        left_btn.setOnClickListener(this);
        midtitle.setText("关于我们");
        loaddata();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The label is set again on every resume, so a change to Version.isNewVersion made while
        // another screen was in front shows when the user comes back.
        if (Version.isNewVersion) {
            tv_version_name.setText("发现新版本");
        } else {
            tv_version_name.setText(AppUtils.getVersionName(this));
        }

    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void loaddata() {
        // When there is no network, a toast is shown and no request is sent, so url and phonenum
        // stay null for this screen.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        RequestClient.getIns().get(this, APIMannager.about, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  JSONObject jsonObject) {
                super.onSuccess(statusCode, headers, jsonObject);
                // The bound views are null after ButterKnife.unbind in onDestroy, so a reply that
                // arrives after the screen is gone is ignored here.
                if (aboutimg == null || phone == null) {
                    return;
                }
                if (jsonObject != null) {
                    Aboutinfo aboutinfo = JsonUtils.parseJson(Aboutinfo.class, jsonObject.toString());
                    // Only status code "0" is treated as success. Any other code, or a reply that
                    // cannot be parsed, leaves the fields and the label as they were.
                    if (aboutinfo != null && aboutinfo.getStatus().getCode().equals("0")) {
                        Aboutinfo.DataEntity dataEntity = aboutinfo.getData();
                        aboutimg.setScaleType(ImageView.ScaleType.FIT_XY);
                        url = dataEntity.getUrl();
                        phonenum = dataEntity.getA_tel();
                        // The label joins the kefu string resource and the number, while phonenum
                        // keeps the bare number so it can be dialed.
                        phone.setText(getResources().getString(R.string.kefu) + dataEntity.getA_tel());
                    }
                }

            }

        });


    }

}
