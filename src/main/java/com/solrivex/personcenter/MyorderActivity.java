/*
 * Shows the member's orders under four tabs, each with its own adapter and list endpoint chosen by
 * apiType, plus count badges on three tabs. A tab click highlights its row, empties the shared
 * xlistdata, binds a new adapter over that same list and loads page 1. Pull-to-refresh and
 * load-more reuse loaddata with the current apiType and currentPage. Each list response is applied
 * only if its tab is still selected. allOrdermsg fetches every order in one request and counts
 * them into the badges, and the intent action and EventBus messages can switch tabs from outside.
 */
package com.solrivex.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.solrivex.definewidget.XListView;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.Orderinfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.Logger;
import com.solrivex.tools.TimeFormate;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员订单
 */
public class MyorderActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.orderpayrl)
    RelativeLayout orderpayrl;//未付款布局
    @Bind(R.id.orderconfirmrl)
    RelativeLayout orderconfirmrl;//待确认
    @Bind(R.id.ordereverl)
    RelativeLayout ordereverl;//待评价布局
    @Bind(R.id.ordercompleterl)
    RelativeLayout ordercompleterl;//完成布局
    @Bind(R.id.left_btn)
    ImageButton left_btn;

    @Bind(R.id.midtitle)
    TextView midtitle;

    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.orderpaytv)
    TextView orderpaytv;
    @Bind(R.id.orderconfirmtv)
    TextView orderconfirmtv;
    @Bind(R.id.orderevetv)
    TextView orderevetv;
    @Bind(R.id.ordercompletetv)
    TextView ordercompletetv;
    @Bind(R.id.xlistview)
    XListView xlistview;

    /**
     * The one list shared by whichever adapter is current. Tab methods clear it before handing it
     * to a new adapter, and loaddata appends to it, so a change shows once notifyDataSetChanged is
     * called.
     */
    private List<Orderinfo.Data> xlistdata;
    private BaseAdapter adapter;
    private static final int PAGESIZE = 10;
    /**
     * The next page load-more will request. It is reset to 1 on a tab switch and set to the loaded
     * page plus one after each successful load, e.g. after page 2 arrives it becomes 3.
     */
    private int currentPage;
    /**
     * Set by onRefresh so the next successful response replaces the list instead of appending to
     * it. It is cleared when that response is applied.
     */
    private boolean isRefresh=false;
    /**
     * The selected tab, only ever 1 to 4. loaddata maps it to an endpoint, and its callback
     * compares it with the type the request was made for.
     */
    private int apiType=1;//请求url 方式
    private String action;//标记跳入方式  自动弹出处理
    /**
     * Badge counters, zeroed by allOrdermsg at the start of each call.
     */
    private int nopayorder=0;
    private int confirmorder=0;
    private int noevaluateorder=0;

    /**
     * Each of the four tab methods follows the same order: highlight its own row and whiten the
     * other three, clear the list, set apiType, reset currentPage, bind a fresh adapter, then load
     * page 1. apiType must be set before the load, because older responses are dropped by
     * comparing against it.
     */
    @OnClick(R.id.orderpayrl)
    void orderPay(){//未付款处理 事件
        orderconfirmrl.setBackgroundColor(getResources().getColor(R.color.white));
        ordercompleterl.setBackgroundColor(getResources().getColor(R.color.white));
        ordereverl.setBackgroundColor(getResources().getColor(R.color.white));
        orderpayrl.setBackgroundColor(getResources().getColor(R.color.blue_bg));
        // Clearing first makes the new tab start empty rather than showing the previous tab's rows
        // until its own data arrives.
        xlistdata.clear();
        apiType=1;
        currentPage=1;
        adapter=new MyorderpayAdapter(MyorderActivity.this,xlistdata);
        xlistview.setAdapter(adapter);
        loaddata(1,PAGESIZE,apiType);//接口1
    }

    /**
     * Same sequence as orderPay, with apiType 2 and the confirm adapter.
     */
    @OnClick(R.id.orderconfirmrl)
    void orderConfirm(){//待确认
        orderconfirmrl.setBackgroundColor(getResources().getColor(R.color.blue_bg));
        ordercompleterl.setBackgroundColor(getResources().getColor(R.color.white));
        ordereverl.setBackgroundColor(getResources().getColor(R.color.white));
        orderpayrl.setBackgroundColor(getResources().getColor(R.color.white));
        xlistdata.clear();
        apiType=2;
        currentPage=1;
        adapter=new MyorderconfirmAdapter(MyorderActivity.this,xlistdata);
        xlistview.setAdapter(adapter);
        loaddata(1,PAGESIZE,apiType);//接口2
    }

    /**
     * Same sequence as orderPay, with apiType 3 and MyordereleAdapter.
     */
    @OnClick(R.id.ordereverl)
    void orderEve(){//待评价
        orderconfirmrl.setBackgroundColor(getResources().getColor(R.color.white));
        ordercompleterl.setBackgroundColor(getResources().getColor(R.color.white));
        ordereverl.setBackgroundColor(getResources().getColor(R.color.blue_bg));
        orderpayrl.setBackgroundColor(getResources().getColor(R.color.white));
        xlistdata.clear();
        apiType=3;
        currentPage=1;
        adapter=new MyordereleAdapter(MyorderActivity.this,xlistdata);
        xlistview.setAdapter(adapter);
        loaddata(1,PAGESIZE,apiType);//接口3
    }

    /**
     * Same sequence as orderPay, with apiType 4 and the complete adapter.
     */
    @OnClick(R.id.ordercompleterl)
    void orderComplete(){//完成布局
        orderconfirmrl.setBackgroundColor(getResources().getColor(R.color.white));
        ordercompleterl.setBackgroundColor(getResources().getColor(R.color.blue_bg));
        ordereverl.setBackgroundColor(getResources().getColor(R.color.white));
        orderpayrl.setBackgroundColor(getResources().getColor(R.color.white));
        xlistdata.clear();
        apiType=4;
        currentPage=1;
        adapter=new MyordercompleteAdapter(MyorderActivity.this,xlistdata);
        xlistview.setAdapter(adapter);
        loaddata(1,PAGESIZE,apiType);//接口4
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder);
        // Binding must come before initview, which uses the bound views.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; onEvent receives messages only between the two.
        EventBus.getDefault().register(this);
        // Read before initview, since initview picks the opening tab from it.
        action = this.getIntent().getAction();
        initview();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only stores the new action; the tab choice based on action is made in initview, which
        // runs from onCreate.
        action = intent.getAction();
    }
    private void initview(){
        // The list is created here, before any tab method clears it or any adapter is built over
        // it.
        xlistdata=new ArrayList<>();
        left_btn.setOnClickListener(this);
        midtitle.setText("会员订单");
        righttitle.setVisibility(View.GONE);
        ordercompletetv.setVisibility(View.INVISIBLE);//默认不显示完成
        xlistview.setRefreshTime(TimeFormate.getTime(1));
        adapter=new MyorderpayAdapter(MyorderActivity.this,xlistdata);
        xlistview.setAdapter(adapter);
        xlistview.setItemsCanFocus(false);
        xlistview.setXListViewListener(this);
        // Only two actions pick a tab: "com.cn.success" opens the confirm tab and "com.cn.main"
        // the unpaid tab. With any other action, or none, the unpaid adapter stays empty and no
        // list request is sent until a tab is tapped or the list is pulled.
        if (action!=null) {
            if (action.equals("com.cn.success")){
                orderConfirm();
            }else if (action.equals("com.cn.main")){
                orderPay();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Badges are recounted every time the screen returns to the foreground, so changes made on
        // other screens show up here.
        allOrdermsg();
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields. A request still running may later reach onFinish with
        // xlistview null, which is why that callback checks it.
        ButterKnife.unbind(MyorderActivity.this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onRefresh() {
        isRefresh=true;
        loaddata(1,PAGESIZE,apiType);
    }

    @Override
    public void onLoadMore() {
        loaddata(currentPage,PAGESIZE,apiType);
    }
    /**
     * Without a network connection it shows a toast and sends nothing. Otherwise it picks the
     * endpoint for APItype and sends page, pagesize and the user's ucode as a GET. The response is
     * applied in the callback.
     */
    private void loaddata(final int page, int pagesize,final int APItype){
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
        }else {
            String requesturl =null;
            // Only types 1 to 4 map to an endpoint, and these are the only values apiType and the
            // tab methods ever use.
            switch (APItype){
                case 1:
                    requesturl = APIMannager.nopayorder;
                     break;
                case 2:
                     requesturl =APIMannager.confirmorder;
                     break;
                case 3:
                     requesturl =APIMannager.noeveluate;
                     break;
                case 4:
                     requesturl =APIMannager.overorder;
                     break;
            }
            RequestParams params = new RequestParams();
            params.put("page", page);
            params.put("pagesize", pagesize);
            params.put("ucode", BaseApplication.getUserdata().getUcode());
            // requesturl is reassigned in the switch, so this final copy is what the anonymous
            // handler can read.
            final String finalRequesturl = requesturl;
            RequestClient.getIns().get(this, requesturl, params, new SimpleHttpHandler(this, "获取消息中....") {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // Drops a response for a tab that is no longer selected. For example, if the
                    // user taps tab 1 and then tab 2 quickly, the tab 1 reply arrives with APItype
                    // 1 while apiType is 2, so it never lands in tab 2's list.
                    if (APItype != apiType) {
                        return;
                    }
                    if (response != null) {
                        Orderinfo orderdata = JsonUtils.parseJson(Orderinfo.class, response.toString());
                        if (orderdata != null) {
                            Orderinfo.Status status = orderdata.getStatus();
                            // Status code 0 is the only one treated as success; any other code
                            // shows the server's message.
                            if (status.getCode() == 0) {
                                //清空之前数据
                                if (isRefresh){
                                    xlistdata.clear();
                                    isRefresh=false;
                                    // Only a refresh of the confirm tab recounts the badges here.
                                    // Other tabs rely on onResume and the "update" event.
                                    if (finalRequesturl.equals(APIMannager.confirmorder)) {
                                        allOrdermsg();//刷新小红点消息
                                    }
                                }
                                // Derived from the page just loaded rather than incremented, so a
                                // page 1 refresh sets it to 2 whatever it was before.
                                currentPage=page+1;
                                xlistview.stopLoadMore();
                                xlistview.stopRefresh();
                                // A null data array still counts as success: paging advances and
                                // the indicators stop, but no rows are added.
                                if (orderdata.getData() != null) {
                                    xlistdata.addAll(orderdata.getData());
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                showShortToast(status.getMsg());
                                xlistview.stopLoadMore();
                                xlistview.stopRefresh();
                            }
                        }else {
                            xlistview.stopLoadMore();
                            xlistview.stopRefresh();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Runs after success or failure, so the refresh and load-more indicators stop
                    // even when the request fails or its response was dropped for another tab.
                    super.onFinish();
                    if (xlistview != null) {
                        xlistview.stopLoadMore();
                        xlistview.stopRefresh();
                    }
                }
            });
        }
    }

    /**
     * 三个未处理按钮  信息提示
     */
    private void allOrdermsg(){
        // Requests page 1 of the all-orders endpoint with pagesize 10000 so one response holds
        // every order. Each order is then classified by its status strings into the three badge
        // counts.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
        }else {
            // Counters are zeroed before sending so a successful response counts from scratch.
            // Only the success path writes the badge views, so a failed request leaves them as
            // they were.
            noevaluateorder=0;
            nopayorder=0;
            confirmorder=0;
            RequestParams params = new RequestParams();
            params.put("ucode", BaseApplication.getUserdata().getUcode());
            params.put("page", 1);
            params.put("pagesize", 10000);
            RequestClient.getIns().get(this, APIMannager.allorderlist, params, new JsonHttpResponseHandler(){
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (response!=null) {
                        Orderinfo orderinfo = JsonUtils.parseJson(Orderinfo.class, response.toString());
                        if (orderinfo != null) {
                            Orderinfo.Status status = orderinfo.getStatus();
                            if (status.getCode() == 0) {
                               // With no data array nothing is written, and the badges keep their
                               // previous values.
                               if (orderinfo.getData()==null){
                                   return;
                               }
                               //判定三个订单数目是否显示
                               for (int j=0;j<orderinfo.getData().size();j++){
                                   //待评价判定
                                   if (orderinfo.getData().get(j).getIs_contents().equals("2")){
                                       // Counted for orderevetv when is_contents is "2" and both
                                       // pay_status and hav_status are "3".
                                       if (orderinfo.getData().get(j).getPay_status().equals("3")&&orderinfo.getData().get(j).getHav_status().equals("3")){
                                           noevaluateorder++;
                                       }
                                   }
                                   // Counted for orderpaytv when pay_status and apply_status are
                                   // "1" and is_over is "2".
                                   boolean ispayorder= orderinfo.getData().get(j).getPay_status().equals("1")&&orderinfo.getData().get(j).getApply_status().equals("1")&&orderinfo.getData().get(j).getIs_over().equals("2");
                                   if (ispayorder){
                                       nopayorder++;
                                   }
                                   // The two halves differ only in apply_status, so this counts
                                   // orders with pay_status "3", is_contents "2", hav_status "1"
                                   // and apply_status "1" or "2". The three tests exclude each
                                   // other (pay_status "1" against "3", hav_status "3" against
                                   // "1"), so an order adds to at most one badge.
                                   boolean isconfirmorder= (orderinfo.getData().get(j).getPay_status().equals("3")&&orderinfo.getData().get(j).getIs_contents().equals("2")&&orderinfo.getData().get(j).getHav_status().equals("1")&&orderinfo.getData().get(j).getApply_status().equals("1"))
                                           |(orderinfo.getData().get(j).getPay_status().equals("3")&&orderinfo.getData().get(j).getIs_contents().equals("2")&&orderinfo.getData().get(j).getHav_status().equals("1")&&orderinfo.getData().get(j).getApply_status().equals("2"));
                                   if (isconfirmorder)
                                        confirmorder++;
                               }
                               // A zero count hides the badge with INVISIBLE, which keeps its
                               // space in the layout; otherwise the count is shown, e.g. 3 unpaid
                               // orders shows "3".
                               if (nopayorder==0)
                                  orderpaytv.setVisibility(View.INVISIBLE);
                               else {
                                   orderpaytv.setVisibility(View.VISIBLE);
                                   orderpaytv.setText(String.valueOf(nopayorder));
                               }
                                if (noevaluateorder==0)
                                   orderevetv.setVisibility(View.INVISIBLE);
                                else {
                                    orderevetv.setVisibility(View.VISIBLE);
                                    orderevetv.setText(String.valueOf(noevaluateorder));
                                }
                                if (confirmorder==0)
                                   orderconfirmtv.setVisibility(View.INVISIBLE);
                                else {
                                    orderconfirmtv.setVisibility(View.VISIBLE);
                                    orderconfirmtv.setText(String.valueOf(confirmorder));
                                }
                            }

                        }
                    }
                }

                // The three failure overloads cover plain-text, JSON-object and JSON-array error
                // bodies; none of them updates the view.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                    super.onFailure(statusCode, headers, throwable, errorResponse);
                }
            });

        }
    }



    /**
     * EventBus calls this for EventBusType posts while the activity is registered. "tag_fresh"
     * reloads page 1 of the current tab, "update" only recounts badges, and the other three
     * messages switch tabs just as a tap would. Any other message is ignored.
     */
    public void onEvent(EventBusType event){
        switch (event.getmMsg()){
            case "tag_fresh":
                Logger.i("MyOrderActivity","rec_fresh");
                onRefresh();
                break;
            case "update":
                allOrdermsg();
                break;
            case "confirmupdate":
                orderConfirm();
                break;
            case "evecomplete":
                orderComplete();
                break;
            case "confirmevent":
                orderEve();
                break;
        }
    }


}
