/*
 * Network callback for the flight list query. onStart shows the loading layout and starts the
 * loading animation on iv_loading. onError and onSuccess both end by calling enableDayNavigation.
 * onSuccess parses the JSON reply and writes TotalCount into the title bar. It then fills the list
 * through flightListDataFromApi or shows the empty state, and finally binds a new
 * FlightListAdapter over flightList.
 */
package com.na517.flight;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.util.Na517Resource;
import com.na517.util.adapter.FlightListAdapter;

final class FlightQueryCallback implements NetCallback {
    final FlightListActivity activity;
    
    FlightQueryCallback(FlightListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        this.activity.loadingLayout.setVisibility(View.VISIBLE);
        
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(this.activity.activity, Na517Resource.getIdByName(this.activity.activity, "anim", "loading"));
        // 得到ImageView控件，通过控件来设置动画效果
        ImageView iv = (ImageView) this.activity.findViewById(Na517Resource.getIdByName(this.activity.activity, "id", "iv_loading"));
        // 调用 LinearInterpolator 匀速变化
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);

        if (animation != null) {
            iv.clearAnimation();// 清除动画
            iv.startAnimation(animation);// 开始动画
        }
    }

    @Override
    public final void onError(NAError error) {
        // The error handler hides the loading view; the buttons are enabled again on both outcomes.
        FlightListActivity.showQueryError(this.activity, error);
        
        // 加载结束，恢复日期与排序按钮
        FlightListActivity.enableDayNavigation(this.activity);
    }

    @Override
    public final void onSuccess(String result) {
        this.activity.clearResultViews();
        
        // getJSONArray returns null when FlightInfos is absent; that array is used only when
        // TotalCount is above zero.
        JSONObject resultObj = JSON.parseObject(result);
        JSONArray flightArray = resultObj.getJSONArray("FlightInfos");
        // getIntValue yields 0 when TotalCount is missing, which sends the reply to the no-data
        // branch.
        int count = resultObj.getIntValue("TotalCount");
        
        this.activity.titleBar.setTextNumberVisible(true, "共" + "(" + count + ")条");
        
        // The count shown and the branch taken come from TotalCount, not from the size of
        // FlightInfos. For example, TotalCount 0 shows 共(0)条 and the empty state.
        if (count > 0) {
            FlightListActivity.flightListDataFromApi(this.activity, flightArray);
        }
        else {
            // 没有查到行程
            FlightListActivity.showNoData(this.activity);
        }
        
        // 加载结束，恢复日期与排序按钮
        FlightListActivity.enableDayNavigation(this.activity);
        
        // 航班列表载入
        this.activity.flightAdapter = new FlightListAdapter(this.activity.activity, this.activity.flightList);
        // A fresh adapter is created after flightListDataFromApi has run, so it wraps the current
        // flightList, and the previous adapter is replaced.
        this.activity.flightListView.setAdapter(this.activity.flightAdapter);
        this.activity.flightAdapter.notifyDataSetChanged();
    }
}
