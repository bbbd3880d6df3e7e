/*
 * Shows a member-order menu in which each row opens either its own screen or About2Activity.
 * About2Activity receives a title and an order-list URL from APIMannager as extras. The title bar
 * reuses left_btn with the activity as its listener and hides righttitle. Views are bound in
 * onCreate and unbound in onDestroy.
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

public class MainOrderActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mainorder);
        ButterKnife.bind(this);
        initview();
    }
    private void initview() {
        midtitle.setText("会员订单");
        left_btn.setOnClickListener(this);
        // INVISIBLE, unlike GONE, keeps the view's space in the layout, so the title bar's
        // arrangement does not shift.
        righttitle.setVisibility(View.INVISIBLE);
    }
    @OnClick(R.id.viporderrl)
    void viporderrl(){
        // The intent names MyorderActivity directly, so the action "com.cn.main" does not pick the
        // target. It is only a value the opened screen can read.
        Intent i=new Intent(this, MyorderActivity.class);
        i.setAction("com.cn.main");
        startActivity(i);
    }
    @OnClick(R.id.airorderrl)
    void airorderrl(){
        Intent loadrintent = new Intent(this,About2Activity.class);
        // About2Activity gets the title under "bar_title" and the page address under "load_Url".
        // The hotel and subway handlers send the same keys with other values.
        loadrintent.putExtra("bar_title",getString(R.string.flight_order));
        loadrintent.putExtra("load_Url", APIMannager.flight_orderlist);
        startActivity(loadrintent);
    }

    @OnClick(R.id.rl_hotel_orders)
    void hotelOrders(){
        Intent loadrintent = new Intent(this,About2Activity.class);
        loadrintent.putExtra("bar_title",getString(R.string.hotel_order));
        loadrintent.putExtra("load_Url", APIMannager.hotel_orderlist);
        startActivity(loadrintent);
    }

    @OnClick(R.id.rl_subway_orders)
    void subwayOrders(){
        Intent loadrintent = new Intent(this,About2Activity.class);
        loadrintent.putExtra("bar_title",getString(R.string.subway_book));
        loadrintent.putExtra("load_Url", APIMannager.subwap_orderlist);
        startActivity(loadrintent);
    }

    @OnClick(R.id.vipupdateorderrl)
    void vipupdateorderrl(){
        // Opens a separate list screen, not the About2Activity page used by the flight, hotel and
        // subway rows.
        Intent intent = new Intent(this,ViporderlistActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_spot_orders)
    void spotTicketorderrl(){
        Intent intent = new Intent(this,MainOrder_SpotActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
