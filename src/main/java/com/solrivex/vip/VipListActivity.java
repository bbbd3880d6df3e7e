/*
 * Lists VIP goods in a paged, pull-to-refresh XListView, and lets the user search or open an item.
 * loadData asks the goodslists API for one page of ten using the select() filter. On success it
 * parses the "data" array with Gson, clears the list first when the page was 1, moves currentPage
 * on and appends the items. Refresh resets currentPage to 1 and load-more asks for the next page,
 * so currentPage names the page to fetch next. Tapping a row opens VipDetailActivity with that
 * goods id, and a non-empty search keyword opens VipListSearchActivity instead.
 */
package com.solrivex.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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

public class VipListActivity extends BaseActivity implements XListView.IXListViewListener{
    private ImageButton left_btn;
    private TextView midtitle;
    private TextView righttitle;
    private XListView listView;
    /**
     * MyAdapter shares this same list instance. loadData changes it in place and then notifies the
     * adapter.
     */
    private List<Goods> goodsList;
    private MyAdapter adapter;

    private EditText searchView;  //搜索

    /**
     * This base is put in front of each goods image path in ViewHolder.init to form the image URL.
     */
    private final String url = "http://app.example";
    private Gson gson = new Gson();
    /**
     * This is the 1-based number of the next page to request. It goes back to 1 on refresh and
     * goes up by one after each page that parses.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_list);
        initView();
        loadData();
    }

    private void initView(){
        left_btn = (ImageButton) findViewById(R.id.left_btn);
        midtitle = (TextView) findViewById(R.id.midtitle);
        righttitle = (TextView) findViewById(R.id.righttitle);
        left_btn.setOnClickListener(this);
        midtitle.setText(getResources().getString(R.string.vip_title));
        righttitle.setVisibility(View.GONE);

        listView = (XListView) findViewById(R.id.xlist_view);
        goodsList = new ArrayList<>();
        adapter = new MyAdapter(this , goodsList);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setRefreshTime(TimeFormate.getTime(1));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(VipListActivity.this , VipDetailActivity.class);
                // The code subtracts one from position, treating row 0 as a header and not as a
                // goods item.
                String goodsID = goodsList.get(position - 1).getGoods_id();
                intent.putExtra("GoodsID" , goodsList.get(position - 1).getGoods_id());
                startActivity(intent);
            }
        });

        searchView = (EditText) findViewById(R.id.vip_search_ev);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId){
                    case EditorInfo.IME_ACTION_SEARCH:
                    // IME_NULL also covers the Enter key on a hardware keyboard. Returning true
                    // consumes every editor action, including ones not handled here.
                    case EditorInfo.IME_NULL:
                        String keyword = searchView.getText().toString();
                        searchData(keyword);
                        break;
                    default:break;
                }
                return true;
            }
        });
        // Clicks on the search icon reach the onClick below through this activity.
        findViewById(R.id.vip_search_iv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // super keeps the shared BaseActivity handling; only the search icon is handled here.
        super.onClick(view);
        switch (view.getId()){
            case R.id.vip_search_iv:
                String keyword = searchView.getText().toString();
                searchData(keyword);
                break;
            default:break;
        }

    }

    /**
     * Requests the page in currentPage with 10 items per page and the select() filter.
     */
    private void loadData(){
        RequestParams params = new RequestParams();
        // select() is the filter hook. Here it sends an empty string, so no keyword narrows the
        // list.
        params.put("select" , select());
        params.put("page", currentPage);
        params.put("pagesize", 10);
        RequestClient.getIns().get(this, APIMannager.goodslists, params, new JsonHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                Log.i("tag" , response.toString());
                try {
                    String data = response.getString("data");
                    LinkedList<Goods> goodsLinkedList = gson.fromJson(data , new TypeToken<LinkedList<Goods>>(){}.getType());
                    // Gson returns null for an empty or JSON-null data value. In that case the
                    // list and currentPage stay as they were.
                    if(goodsLinkedList != null){
                        // Clearing only on page 1 makes a refresh replace the list while later
                        // pages add to it. Example: after pages 1 and 2 currentPage is 3. Pull to
                        // refresh sets it to 1, the reply clears and refills the list, and
                        // currentPage ends at 2.
                        if(currentPage == 1){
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

    /**
     * The "select" filter sent with each page: empty here, the keyword in VipListSearchActivity.
     */
    String select() {
        return "";
    }

    /**
     * Pull to refresh starts again from the first page.
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        loadData();
    }

    /**
     * Load-more asks for whatever page currentPage names. After a failed request that is the same
     * page again, since the counter only moves on success.
     */
    @Override
    public void onLoadMore() {
        loadData();
    }

    /**
     * Empty text only shows a toast. Otherwise the keyword goes in the "keyword" extra, and the
     * box is cleared once the search screen has been started.
     */
    private void searchData(String keyword){
        if(TextUtils.isEmpty(keyword)){
            showShortToast("搜索内容不能为空");
            return;
        }
        Intent intent = new Intent(VipListActivity.this , VipListSearchActivity.class);
        intent.putExtra("keyword" , keyword);
        startActivity(intent);
        searchView.setText("");
    }


    /**
     * The adapter holds the activity's list by reference and makes no copy, so calling
     * notifyDataSetChanged after each page is enough to redraw.
     */
    private class MyAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private List<Goods> goodsList;
        public MyAdapter(Context context , List<Goods> goodsList){
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.goodsList = goodsList;
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than throwing.
            return goodsList == null ? 0 : goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList == null ? null : goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Goods goods = goodsList.get(position);
            ViewHolder holder = null;
            // Recycled rows reuse the ViewHolder kept in the view's tag, so findViewById runs only
            // when a row is first inflated.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.vip_list_item_layout , null);
                holder.headView = (ImageView) convertView.findViewById(R.id.vip_list_item_head_iv);
                holder.titleView = (TextView) convertView.findViewById(R.id.vip_list_item_title_tv);
                holder.moneyView = (TextView) convertView.findViewById(R.id.vip_list_item_money_tv);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.init(goods);
            return convertView;
        }

        private class ViewHolder{
            private ImageView headView;
            private TextView titleView;
            private TextView moneyView;

            private void init(Goods goods){
                // The image URL is the url base joined to the goods' image path, and the price is
                // filled into the vip_money_str format.
                ImageLoader.getInstance().displayImage(url + goods.getGoods_image() , headView);
                titleView.setText(goods.getGoods_name());
                moneyView.setText(getResources().getString(R.string.vip_money_str , goods.getGoods_price()));
            }
        }
    }
}
