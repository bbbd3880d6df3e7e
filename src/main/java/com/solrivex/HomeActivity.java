/*
 * Builds the main screen and switches its three tabs. onCreate registers every panel row for
 * clicks and then adds the toolbar items, whose selection reaches setTabSelection through
 * onCheckedChanged. A row click is matched by index to an activity class and opened through
 * openMine. openMine sends a user who is not logged in to LoginActivity instead.
 */
package com.solrivex;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.na517.flight.FlightSearchActivity;
import com.na517.flight.MyMsgActivity;
import com.na517.model.Na517UserInfo;
import com.solrivex.base.BaseApplication;
import com.solrivex.callcenter.CallFragment;
import com.solrivex.definewidget.ToolBar;
import com.solrivex.home.HomeFragment;
import com.solrivex.hotelactivity.HotelOrderActivity;
import com.solrivex.hotelactivity.HotelSearchActivity;
import com.solrivex.personcenter.AboutActivity;
import com.solrivex.personcenter.LoginActivity;
import com.solrivex.personcenter.MainOrderActivity;
import com.solrivex.personcenter.MsgCenterActivity;
import com.solrivex.personcenter.MyaccountActivity;
import com.solrivex.personcenter.MysocoreActivity;
import com.solrivex.personcenter.PcenterActivity;
import com.solrivex.personcenter.UpdatePasActivity;
import com.solrivex.pojo.UserInfo;

/**
 * 主界面：底部 ToolBar 三个标签 —— 首页 (HomeFragment)、客服中心 (CallFragment) 和“我的”面板。
 * 两个 Fragment 各只添加一次，之后只隐藏/显示（CallFragment 每次创建视图都会向列表追加数据）。
 */
public class HomeActivity extends Activity implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener {

    /** “我的”面板的行与各自打开的界面，一一对应 */
    private static final int[] MINE_ROWS = {R.id.mine_pcenter, R.id.mine_order, R.id.mine_account,
            R.id.mine_score, R.id.mine_msg, R.id.mine_password, R.id.mine_about,
            R.id.mine_hotel_search, R.id.mine_hotel_order, R.id.mine_flight, R.id.mine_flight_msg};
    /**
     * MINE_TARGETS is parallel to MINE_ROWS: the row at index i opens the class at index i, so
     * both arrays must change together and keep the same length.
     */
    private static final Class<?>[] MINE_TARGETS = {PcenterActivity.class, MainOrderActivity.class,
            MyaccountActivity.class, MysocoreActivity.class, MsgCenterActivity.class,
            UpdatePasActivity.class, AboutActivity.class, HotelSearchActivity.class,
            HotelOrderActivity.class, FlightSearchActivity.class, MyMsgActivity.class};

    private FragmentManager fragmentManager;
    private Fragment homeFragment;
    private Fragment callFragment;
    private View minePanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        fragmentManager = getFragmentManager();
        minePanel = findViewById(R.id.home_mine);
        // Every row id must exist in activity_home, since a null findViewById result would make
        // setOnClickListener throw.
        for (int id : MINE_ROWS) {
            findViewById(id).setOnClickListener(this);
        }

        ToolBar toolBar = (ToolBar) findViewById(R.id.home_toolbar);
        // 监听要在添加标签前设置：第一个标签添加时即被选中，从而显示首页
        toolBar.setOnCheckedChangeListener(this);
        toolBar.addItem(getString(R.string.home_tab_home), R.drawable.home_tab_home);
        toolBar.addItem(getString(R.string.home_tab_call), R.drawable.home_tab_call);
        toolBar.addItem(getString(R.string.home_tab_mine), R.drawable.home_tab_mine);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used directly as the tab index, so the toolbar items must carry ids 0, 1
        // and 2 in the order they are added.
        setTabSelection(checkedId);
    }

    /**
     * 0 首页，1 客服中心，2 我的
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are hidden first, so at most one is visible after the commit.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (callFragment != null) {
            transaction.hide(callFragment);
        }
        // The mine tab has no fragment: index 2 only shows the panel, with both fragments hidden.
        minePanel.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.home_content, homeFragment);
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (callFragment == null) {
                    callFragment = new CallFragment();
                    transaction.add(R.id.home_content, callFragment);
                } else {
                    transaction.show(callFragment);
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction on the main thread rather than applying it immediately.
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        // This is a linear search over the row ids, and a view not listed in MINE_ROWS is ignored.
        for (int i = 0; i < MINE_ROWS.length; i++) {
            if (v.getId() == MINE_ROWS[i]) {
                openMine(MINE_TARGETS[i]);
                return;
            }
        }
    }

    /**
     * 未登录时打开登录界面，否则打开该行的界面
     */
    private void openMine(Class<?> cls) {
        UserInfo.Data user = BaseApplication.getUserdata();
        // A null getUserdata result counts as logged out for every row, About included.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(this, cls);
        // Only the flight search receives extras; every other screen starts with a bare intent.
        if (cls == FlightSearchActivity.class) {
            // 出发/到达城市与日期留空，机票查询会用上次保存的城市
            Na517UserInfo userParam = new Na517UserInfo();
            userParam.userName = user.getReal_name();
            userParam.userPhone = user.getPhone();
            // Without a card number, idType and userIdNumber are not set here.
            if (!TextUtils.isEmpty(user.getUser_card())) {
                // 身份证
                userParam.idType = "1";
                userParam.userIdNumber = user.getUser_card();
            }
            intent.putExtra("userParam", userParam);
        }
        startActivity(intent);
    }
}
