/*
 * Shows a goods item's VIP details as three tabs switched by a segmented radio group. Each tab is
 * a fragment, created only when it is first needed and given the goods id from the launching
 * intent. onCreate first picks up any fragments the FragmentManager already holds under the tags,
 * then selects tab 0. Every tab change runs setTabSelection, which hides all known fragments and
 * then shows or adds the chosen one in a single transaction.
 */
package com.solrivex.vip;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrivex.R;
import com.solrivex.base.BaseActivity;

import info.hoang8f.android.segmented.SegmentedGroup;

public class VipDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    private FragmentManager fragmentManager;
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.vip_toolbar_rg)
    SegmentedGroup toolBar;

    /**
     * These three fields cache one fragment per tab. Each stays null until its tab is first shown,
     * unless it is restored by tag in onCreate.
     */
    private Fragment dataFragment;
    private Fragment detailFragment;
    private Fragment commentFragment;
    /**
     * This is the goods id from the "GoodsID" extra, handed to each fragment's newInstance. It is
     * null when the extra is absent.
     */
    private String mGoodsID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        fragmentManager = getFragmentManager();
        // The tags match the ones used in setTabSelection. A recreated activity therefore finds
        // the fragments the system restored and hides or shows them, rather than adding a second
        // copy over them.
        dataFragment = fragmentManager.findFragmentByTag("vip_data");
        detailFragment = fragmentManager.findFragmentByTag("vip_detail");
        commentFragment = fragmentManager.findFragmentByTag("vip_comment");
        // Clicks go to the onClick this activity inherits from BaseActivity.
        left_btn.setOnClickListener(this);
        midtitle.setText(getString(R.string.vip_title));
        righttitle.setVisibility(View.GONE);

        // The check happens before the listener is attached, so it does not call onCheckedChanged.
        // Tab 0 is instead shown explicitly at the end of onCreate.
        toolBar.check(R.id.vip_toolbar_base_rb);
        toolBar.setOnCheckedChangeListener(this);
        Intent intent = getIntent();

        mGoodsID = intent.getStringExtra("GoodsID");
        setTabSelection(0);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Only fragments that already exist are hidden. Null ones have not been created yet, so
     * skipping them is enough to leave just the next chosen fragment visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (dataFragment != null) {
            transaction.hide(dataFragment);
        }
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
        if (commentFragment != null) {
            transaction.hide(commentFragment);
        }
    }

    /**
     * Index 0, 1 and 2 map to the data, detail and comment tabs; any other index just hides
     * everything. Example: on the first switch to 1, data is hidden and a new VipDetailFragment is
     * added to vip_content under the tag vip_detail. Switching back to 0 then hides detail and
     * shows the existing data fragment.
     */
    private void setTabSelection(int index){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index){
            case 0:
                if (dataFragment == null) {
                    dataFragment = VipBaseDataFragment.newInstance(mGoodsID);
                    transaction.add(R.id.vip_content, dataFragment, "vip_data");
                } else {
                    transaction.show(dataFragment);
                }
                break;
            case 1:
                if (detailFragment == null) {
                    detailFragment = VipDetailFragment.newInstance(mGoodsID);
                    transaction.add(R.id.vip_content, detailFragment, "vip_detail");
                } else {
                    transaction.show(detailFragment);
                }
                break;
            case 2:
                if (commentFragment == null) {
                    commentFragment = VipCommentFragment.newInstance(mGoodsID);
                    transaction.add(R.id.vip_content, commentFragment, "vip_comment");
                } else {
                    transaction.show(commentFragment);
                }
                break;
        }
        // commit schedules the hide and show/add steps to run together, so no frame shows two tabs
        // at once.
        transaction.commit();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button id maps to one tab index. Unknown ids leave the current tab unchanged.
        switch (checkedId){
            case R.id.vip_toolbar_base_rb:
                //基本资料
                setTabSelection(0);
                break;
            case R.id.vip_toolbar_detail_rb:
                //服务详情
                setTabSelection(1);
                break;
            case R.id.vip_toolbar_comment_rb:
                //会员评论
                setTabSelection(2);
                break;
            default:break;
        }
    }
}
