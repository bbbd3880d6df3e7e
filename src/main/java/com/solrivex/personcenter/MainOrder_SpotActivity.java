/*
 * Ticket-order submenu opened from MainOrderActivity. Both rows open About2Activity with the same
 * spot_order title and differ only in the order-list URL passed as load_Url.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.net.APIMannager;

public class MainOrder_SpotActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_ordermenu);
        ButterKnife.bind(this);
        initview();
    }
    private void initview() {
        midtitle.setText("门票");
        left_btn.setOnClickListener(this);
        righttitle.setVisibility(View.INVISIBLE);
    }
    /**
     * Opens the spot ticket order list, whatever the method name suggests.
     */
    @OnClick(R.id.tv_spot)
    void viporderrl(){
        Intent loadrintent = new Intent(this,About2Activity.class);
        loadrintent.putExtra("bar_title",getString(R.string.spot_order));
        loadrintent.putExtra("load_Url", APIMannager.spot_orderlist);
        startActivity(loadrintent);
    }
    @OnClick(R.id.tv_wanle)
    void airorderrl(){
        Intent loadrintent = new Intent(this,About2Activity.class);
        // Uses the same title as the spot row, so the two pages differ only in their URL.
        loadrintent.putExtra("bar_title",getString(R.string.spot_order));
        loadrintent.putExtra("load_Url", APIMannager.wanle_orderlist);
        startActivity(loadrintent);
    }
    @Override
    protected void onDestroy() {
        // Drops the bound view references when the screen is destroyed.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
