/*
 * Withdrawal screen that shows the balance passed in as the "RestMoney" extra. It lets the user
 * choose between two payout options, zhifubaoradiobtn and yinlianradiobtn. The two buttons are
 * kept mutually exclusive by this activity's CompoundButton listener. On confirm, getCash forwards
 * the same balance string to the screen that matches the checked option.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrivex.R;
import com.solrivex.base.BaseActivity;

public class CashActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {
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
    @Bind(R.id.balancetv)
    TextView balancetv;
    @Bind(R.id.yinlianradiobtn)
    RadioButton yinlianradiobtn;

    @OnClick(R.id.confirmbtn)
    void getCash() {
        // zhifubaoradiobtn is checked first, although the listener below should never leave both
        // checked at once. If neither is checked, the tap does nothing.
        if (zhifubaoradiobtn.isChecked()) {
            Intent mintent = new Intent(this, CashToZhifubaoActivity.class);
            mintent.putExtra("RestMoney", restmoney);
            startActivity(mintent);
        } else if (yinlianradiobtn.isChecked()) {
            Intent mintent = new Intent(this, CashtoCardActivity.class);
            mintent.putExtra("RestMoney", restmoney);
            startActivity(mintent);
        }

    }

    private int resid;
    private String restmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        zhifubaoradiobtn.setOnCheckedChangeListener(this);
        yinlianradiobtn.setOnCheckedChangeListener(this);
        left_btn.setOnClickListener(this);
        midtitle.setText("提取现金");
        righttitle.setVisibility(View.GONE);
        // restmoney is null when the extra is missing. The balance label then keeps its layout
        // text, and null is what getCash forwards.
        restmoney = getIntent().getStringExtra("RestMoney");
        if (restmoney != null) {
            balancetv.setText(restmoney);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        resid = radioGroup.getCheckedRadioButtonId();

    }

    /**
     * Both buttons report to this method, and checking one unchecks the other. For example,
     * checking yinlianradiobtn calls zhifubaoradiobtn.setChecked(false). That call comes back here
     * with isChecked false, which changes nothing, so the calls do not loop.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.yinlianradiobtn) {
            if (isChecked) {
                zhifubaoradiobtn.setChecked(false);
            }

        } else if (compoundButton.getId() == R.id.zhifubaoradiobtn) {
            if (isChecked) {
                yinlianradiobtn.setChecked(false);
            }

        }
    }
}
