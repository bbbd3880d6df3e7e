package com.solrivex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.definewidget.XListView;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods list filtered by the "keyword" extra (sent as "select"); paged like VipListActivity, rows
 * open VipDetailActivity.
 */
public class VipListSearchActivity extends BaseActivity implements XListView.IXListViewListener {
    private ImageButton left_btn;
    private TextView midtitle;
    private TextView righttitle;
    private XListView listView;
    private List<Goods> goodsList;
    private MyAdapter adapter;

    private String keyword;
    private Gson gson = new Gson();
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        keyword = getIntent().getStringExtra("keyword");
        initView();
        loadData();
    }

    private void initView() {
        left_btn = (ImageButton) findViewById(R.id.left_btn);
        midtitle = (TextView) findViewById(R.id.midtitle);
        righttitle = (TextView) findViewById(R.id.righttitle);
        left_btn.setOnClickListener(this);
        midtitle.setText(keyword);
        righttitle.setVisibility(View.GONE);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        listView = (XListView) findViewById(R.id.xlist_view);
        goodsList = new ArrayList<>();
        adapter = new MyAdapter(this, goodsList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setRefreshTime(TimeFormate.getTime(1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VipListSearchActivity.this, VipDetailActivity.class);
                intent.putExtra("GoodsID", goodsList.get(position - 1).getGoods_id());
                startActivity(intent);
            }
        });
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("select", keyword);
        params.put("page", currentPage);
        params.put("pagesize", 10);
        RequestClient.getIns().get(this, APIMannager.goodslists, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("tag", response.toString());
                try {
                    String data = response.getString("data");
                    LinkedList<Goods> goodsLinkedList = gson.fromJson(data, new TypeToken<LinkedList<Goods>>() {
                    }.getType());
                    if (goodsLinkedList != null) {
                        if (currentPage == 1) {
                            goodsList.clear();
                            listView.setRefreshTime(TimeFormate.getTime(1));
                        }
                        currentPage++;
                        goodsList.addAll(goodsLinkedList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                listView.stopLoadMore();
                listView.stopRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<Goods> goodsList;

        public MyAdapter(Context context, List<Goods> goodsList) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            return goodsList == null ? 0 : goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList == null ? null : goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Goods goods = goodsList.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.vip_list_item_layout, null);
            }
            ImageView headView = (ImageView) convertView.findViewById(R.id.vip_list_item_head_iv);
            TextView titleView = (TextView) convertView.findViewById(R.id.vip_list_item_title_tv);
            TextView moneyView = (TextView) convertView.findViewById(R.id.vip_list_item_money_tv);
            ImageLoader.getInstance().displayImage(APIMannager.url + goods.getGoods_image(), headView);
            titleView.setText(goods.getGoods_name());
            moneyView.setText(getResources().getString(R.string.vip_money_str, goods.getGoods_price()));
            return convertView;
        }
    }
}
