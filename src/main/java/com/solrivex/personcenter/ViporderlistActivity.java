/*
 * Fetches a list of order records for the stored user and shows them in a ListView. onCreate
 * inflates the layout, binds the views and calls initview, which sets up the title bar, an empty
 * backing list and the adapter, then calls loaddata to send one GET request keyed by the user's
 * ucode. On success the JSON is parsed into Viporderinfo, and when its status code is "0" the rows
 * are appended to xlistdata and the adapter redraws. Myadapter reads xlistdata for every row, and
 * ViewHolder caches the row's TextViews.
 */
package com.solrivex.personcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.solrivex.R;
import com.solrivex.base.BaseActivity;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.Viporderinfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ViporderlistActivity extends BaseActivity {
    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.listview)
    ListView listview;

    private Myadapter adapter;
    private List<Viporderinfo.DataEntity>
            xlistdata;
    private LayoutInflater inflater;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viporderlist);
        // Binding has to follow setContentView because the views are looked up in the content that
        // was just set, and initview then uses the bound fields.
        ButterKnife.bind(this);
        initview();
    }

    /**
     * Order matters: xlistdata exists before the adapter is attached because getCount reads its
     * size, and loaddata runs last so a response always lands in a list and adapter that already
     * exist.
     */
    private void initview() {
        inflater=LayoutInflater.from(this);
        left_btn.setOnClickListener(this);
        midtitle.setText(getString(R.string.vipupdate_title));
        // INVISIBLE hides the right-hand title but keeps its space in the layout, unlike GONE.
        righttitle.setVisibility(View.INVISIBLE);
        xlistdata=new ArrayList<>();
        adapter=new Myadapter();
        listview.setAdapter(adapter);
        loaddata();
    }
    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the base class tears the activity down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void loaddata() {
        // Without a network the request is skipped with a toast, and the list then stays empty.
        if (!BaseApplication.getInstance().isNetworkAvailable()){
            Toast.makeText(this, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        // The stored user's ucode is the only request parameter.
        params.put("ucode", BaseApplication.getUserdata().getUcode());


        RequestClient.getIns().get(this, APIMannager.updateviplist,
                params, new SimpleHttpHandler(this,"获取消息中....") {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);

                        if (null != response) {
                            Viporderinfo result = JsonUtils.parseJson(
                                    Viporderinfo.class, response.toString());

                            if (null != result) {
                                Viporderinfo.StatusEntity status = result.getStatus();
                                // Only status code "0" adds rows, and any other code leaves the
                                // list as it was with no message. Rows are appended, not replaced,
                                // and loaddata runs once from initview, so the list holds one
                                // response.
                                if (status.getCode().equals("0")){
                                    xlistdata.addAll(result.getData());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Serves xlistdata to the ListView: position i maps straight to xlistdata.get(i), and the item
     * id is the position itself.
     */
    private class Myadapter extends BaseAdapter{

        @Override
        public int getCount() {
            return xlistdata.size();
        }

        @Override
        public Object getItem(int i) {
            return xlistdata.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when the ListView offers no recycled view; its ViewHolder
            // is stored as the view's tag so a reused row skips the id lookups.
            if (null==view){
                view=inflater.inflate(R.layout.activity_viporderlist_adapter,null);
                holder=new ViewHolder(view);
                view.setTag(holder);
            }else {
                holder=(ViewHolder)view.getTag();
            }
            holder.ordernum.setText(xlistdata.get(i).getVo_number());
            // pay_time is treated as a numeric string, parsed with Long.parseLong and then
            // formatted; when it is null the time text is not set.
            if (xlistdata.get(i).getPay_time()!=null){
                holder.time.setText(TimeFormate.TimestampTodate3(Long.parseLong(xlistdata.get(i).getPay_time())));
            }
            holder.desorder.setText(xlistdata.get(i).getVo_describe());
            // Shows the raw vo_money string behind a ¥ sign, so "25.00" appears as "¥25.00".
            holder.price.setText("¥"+xlistdata.get(i).getVo_money());
            return view;
        }
    }
    /**
     * Holds one row's four TextViews, bound from the given row view in the constructor.
     */
    public static class ViewHolder{
        @Bind(R.id.ordernum)
        TextView ordernum;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.desorder)
        TextView desorder;
        @Bind(R.id.price)
        TextView price;

        View view;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
