/*
 * Paged list of articles for one category. The title and category id come from the "title" and
 * "data" intent extras. Each request asks artice_list_category for one page of ten.
 * Pull-to-refresh resets currentPage to 1, while load-more keeps it. A successful page 1 clears
 * the list first, and every successful non-null page advances currentPage. onFinish stops both the
 * refresh and load-more indicators whatever the outcome. Tapping a title opens About2Activity with
 * the article URL.
 */
package com.solrivex.callcenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.adapter.CommonAdapter;
import com.solrivex.adapter.ViewHolder;
import com.solrivex.base.BaseActivity;
import com.solrivex.definewidget.XListView;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.personcenter.About2Activity;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListActivity extends BaseActivity implements XListView.IXListViewListener{
    private ImageButton left_btn;
    private TextView midtitle,righttitle;
    private List<Question> goodsList;
    private CommonAdapter<Question> adapter;
    private XListView listView;
    private Gson gson = new Gson();
    /**
     * The next page to request. Page 1 means the list is replaced instead of appended to.
     */
    private int currentPage = 1;
    /**
     * This default is overwritten in initView by the "data" extra, which is null if the extra is
     * absent.
     */
    private String cid = "41";

    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        initView();
        loadData();
    }



    /**
     * 初始化界面并设置数据
     */
    private void initView() {
        left_btn = (ImageButton)findViewById(R.id.left_btn);
        midtitle = (TextView)findViewById(R.id.midtitle);
        righttitle = (TextView)findViewById(R.id.righttitle);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        left_btn.setOnClickListener(this);

        String title = getIntent().getStringExtra("title");
        // The category id comes from the tag of the text view tapped in CallFragment.
        cid = getIntent().getStringExtra("data");
        midtitle.setText(title);
        righttitle.setVisibility(View.GONE);

        listView = (XListView)findViewById(R.id.xlist_view);
        listView.setDividerHeight(1);

        goodsList = new ArrayList<>();
        adapter = new CommonAdapter<Question>(this,goodsList, R.layout.list_title_item) {
            @Override
            public void convert(ViewHolder helper, final Question item) {
                TextView tv_title = helper.getView(R.id.tv_title);
                tv_title.setText(item.getTitle());

                // Only the title text responds to taps here, unlike CallFragment, where the whole
                // row does.
                tv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QuestionListActivity.this, About2Activity.class);
                        intent.putExtra("bar_title",item.getTitle());
                        intent.putExtra("Abouturl", APIMannager.tuijian_artice+item.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Sets the initial refresh time. It is set again whenever page 1 loads successfully.
        listView.setRefreshTime(TimeFormate.getTime(1));
    }


    /**
     * 下载数据
     */
    private void loadData(){
        RequestParams params = new RequestParams();
        params.put("cid",cid);
        // The page size is fixed at ten. currentPage decides which slice is fetched.
        params.put("page",currentPage);
        params.put("pagesize",10);
        RequestClient.getIns().get(this, APIMannager.artice_list_category, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                super.onSuccess(i, headers, jsonObject);
                Log.i("tag",jsonObject.toString());
                try {
                    LinkedList<Question> data = gson.fromJson(jsonObject.getString("data"),
                            new TypeToken<LinkedList<Question>>(){}.getType());
                    if(data != null){
                        // Trace: a refresh sends page=1, clears the list and appends the results,
                        // leaving currentPage at 2. Load-more then sends page=2, appends, and
                        // leaves it at 3. A failed or null response leaves currentPage unchanged,
                        // so a retry asks for the same page.
                        if(currentPage == 1){
                            goodsList.clear();
                            listView.setRefreshTime(TimeFormate.getTime(1));
                        }
                        currentPage++;
                        goodsList.addAll(data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped on every completion, whether the request was a
                // refresh or a load-more.
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });
    }



    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the success handler clear the list before adding the fresh
        // results.
        currentPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the current page unchanged, since currentPage was already advanced after
        // the last success.
        loadData();
    }
}
