/*
 * Shows the member points screen: a points total in socoretv2 and a list of point changes.
 * onCreate binds the views, and initview then sets up the title bar, creates xlistdata and the
 * adapter, and starts two independent requests. loadscorecount writes the total into socoretv2.
 * loadscorelist appends the history entries to xlistdata and notifies MyscoreAdapter. That inner
 * adapter reads xlistdata directly and caches each row's views in a ViewHolder kept as the row's
 * tag.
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
import com.solrivex.base.BaseRespData;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.Mysocore;
import com.solrivex.pojo.Scoreinfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MysocoreActivity extends BaseActivity {

    @Bind(R.id.left_btn)
    ImageButton left_btn;
    @Bind(R.id.midtitle)
    TextView midtitle;
    @Bind(R.id.righttitle)
    TextView righttitle;
    @Bind(R.id.listview)
    ListView listView;
    /**
     * An inner, non-static adapter, so it reads the activity's xlistdata instead of holding its
     * own copy.
     */
    private MyscoreAdapter adapter;
    @Bind(R.id.socoretv2)
    TextView socoretv2;
    /**
     * 总共的数据
     */
    private List<Scoreinfo.DataEntity> xlistdata;
    private boolean isRefresh;
    private  int currentPage=1;
    private static final int PAGESIZE=10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysocore);
        // Must follow setContentView, because the bound views are looked up in that layout and
        // initview uses them right away.
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        midtitle.setText("会员积分");
        left_btn.setOnClickListener(this);
        righttitle.setVisibility(View.INVISIBLE);
        // The list must exist before setAdapter, because getCount reads its size as soon as the
        // ListView asks.
        xlistdata=new ArrayList<>();
        adapter=new MyscoreAdapter();
        listView.setAdapter(adapter);
        // The two requests run independently, so either the total or the history may arrive first.
        loadscorecount();
        loadscorelist();
    }

    @Override
    protected void onDestroy() {
        // Releases the view references before the base class finishes destroying the activity.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 获取积分列表
     */
    private void loadscorelist(){
        // When offline, only a toast is shown, and the list stays empty because nothing is
        // requested.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(MysocoreActivity.this,"网络异常，请检测", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params=new RequestParams();
            params.put("ucode",BaseApplication.getUserdata().getUcode());
            RequestClient.getIns().get(MysocoreActivity.this, APIMannager.socorelist,params, new SimpleHttpHandler(MysocoreActivity.this,"获取消息中....") {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (response != null) {
                        Scoreinfo result = JsonUtils.parseJson(Scoreinfo.class,
                                response.toString());
                        if (result != null) {
                            BaseRespData.Status status = result.getStatus();
                            // Here the status code is compared as an int. On 0, all entries are
                            // appended rather than replacing the list, so a second call would add
                            // the rows again.
                            if (status.getCode() == 0) {
                                xlistdata.addAll(result.getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            });
        }
    }
    /**
     * 获取积分总额
     */
    private void loadscorecount(){
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(this,"网络异常，请检测", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params=new RequestParams();
            params.put("ucode",BaseApplication.getUserdata().getUcode());
            RequestClient.getIns().get(this, APIMannager.mysocore,params, new SimpleHttpHandler(this,"获取消息中....") {

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    if (response != null) {
                        Mysocore result = JsonUtils.parseJson(Mysocore.class,
                                response.toString());
                        if (result != null) {
                            Mysocore.StatusEntity status = result.getStatus();
                            // This response type's status code is compared as the string "0", not
                            // as an int.
                            if (status.getCode().equals("0")) {
                                socoretv2.setText(result.getData().getUser_integral());
                             }
                        }
                    }
                }
            });
        }
    }
    public class MyscoreAdapter extends BaseAdapter {
        LayoutInflater inflater;
        public MyscoreAdapter(){
            inflater=LayoutInflater.from(MysocoreActivity.this);
        }
        @Override
        public int getCount() {
            // The count grows only when the history response is appended to xlistdata. Before
            // then, the list shows no rows.
            return xlistdata.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.activity_myscore_item, null, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Each row is filled from the entry at its position in xlistdata.
            viewHolder.destv.setText(xlistdata.get(position).getUi_title());
            //1加积分，2减积分
            if (xlistdata.get(position).getUi_type().equals("1")) {
                // Any type other than "1" or "2" leaves addtv untouched. A null type throws at the
                // equals call.
                viewHolder.addtv.setText("+");
            }else if(xlistdata.get(position).getUi_type().equals("2")){
                viewHolder.addtv.setText("-");
            }
            // create_time is parsed as a long before formatting, so a null or non-numeric value
            // throws while the row is drawn.
            viewHolder.timetv.setText(TimeFormate.TimestampTodate(Long.parseLong(xlistdata.get(position).getCreate_time())));
            // The amount is shown as given, with its sign carried separately in addtv.
            viewHolder.detailtv.setText(xlistdata.get(position).getUi_integral());
            return convertView;
        }
    }
    /**
     * Holds the four text views of one history row. Its fields are filled by
     * MysocoreActivity$ViewHolder$$ViewBinder when the constructor calls ButterKnife.bind.
     */
    public static class ViewHolder {
        @Bind(R.id.detailtv)
        TextView detailtv;
        @Bind(R.id.timetv)
        TextView  timetv;
        @Bind(R.id.addtv)
        TextView  addtv;
        @Bind(R.id.destv)
        TextView  destv;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
