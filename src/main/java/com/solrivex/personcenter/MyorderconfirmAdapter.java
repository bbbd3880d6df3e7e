/*
 * Shows orders in an AdapterView, where the buttons a row offers depend on its apply status. On
 * every bind, getView sets the three status-dependent views to visible. For status 1 it then hides
 * the label and wires the use and refund buttons; for 2, 3 and 4 it hides the buttons and shows a
 * label instead. The buttons call useOrder or refundOrder, which each send a GET with the order id
 * and the user's ucode and post EventBus events on code 0. useOrder also removes the order from
 * the shared list and redraws.
 */
package com.solrivex.personcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.base.BaseApplication;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.Orderinfo;
import com.solrivex.pojo.RefundOrder;
import com.solrivex.pojo.UseOrder;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyorderconfirmAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference from the constructor; useOrder removes from it, which also changes the
     * caller's list.
     */
    private List<Orderinfo.Data> listdata;
    private LayoutInflater inflater;
    private static final int MsgWhat = 0x167EA;//message 常量


    public MyorderconfirmAdapter(Context context, List<Orderinfo.Data> listdata) {
        this.context = context;
        this.listdata = listdata;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return listdata.size();
    }

    /**
     * No item or id is exposed: these return null and 0 for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_myorder_orderconfirmitem, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows may still be GONE from an earlier status, so all three views start visible
        // and each branch hides what it does not need.
        viewHolder.statustv.setVisibility(View.VISIBLE);
        viewHolder.payview.setVisibility(View.VISIBLE);
        viewHolder.cancelview.setVisibility(View.VISIBLE);
        if (listdata != null && listdata.size() > 0) {
            ImageLoader.getInstance().displayImage(APIMannager.getHost() + listdata.get(position).getGoods_image(), viewHolder.imgiv);
            // create_time must be a numeric string, since Long.parseLong throws
            // NumberFormatException otherwise.
            viewHolder.orderdate.setText("日期:" + TimeFormate.TimestampTodate3(Long.parseLong(listdata.get(position).getCreate_time())));
            viewHolder.orderprice.setText("价格:" + listdata.get(position).getBuy_price());
            viewHolder.title.setText(listdata.get(position).getGoods_name());
            // Status 1 is the only case with active buttons. Their listeners read listdata when
            // clicked, so a click acts on whatever entry is at that position then.
            if (listdata.get(position).getApply_status().equals("1")) {
                viewHolder.statustv.setVisibility(View.GONE);
                viewHolder.payview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        useOrder(listdata.get(position));
                    }
                });
                viewHolder.cancelview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundOrder(listdata.get(position));
                    }
                });

            } else if (listdata.get(position).getApply_status().equals("2")) {
                viewHolder.payview.setVisibility(View.GONE);
                viewHolder.cancelview.setVisibility(View.GONE);
                viewHolder.statustv.setVisibility(View.VISIBLE);
                viewHolder.statustv.setText("退款审核中");
            } else if (listdata.get(position).getApply_status().equals("3")) {
                viewHolder.payview.setVisibility(View.GONE);
                viewHolder.cancelview.setVisibility(View.GONE);
                viewHolder.statustv.setVisibility(View.VISIBLE);
                viewHolder.statustv.setTextColor(context.getResources().getColor(R.color.blue_bg));
                viewHolder.statustv.setText("退款成功");
            } else if (listdata.get(position).getApply_status().equals("4")) {
                viewHolder.payview.setVisibility(View.GONE);
                viewHolder.cancelview.setVisibility(View.GONE);
                viewHolder.statustv.setTextColor(context.getResources().getColor(R.color.blue_bg));
                viewHolder.statustv.setVisibility(View.VISIBLE);
                viewHolder.statustv.setText("退款失败");
            }

        }

        return convertView;
    }

    /**
     * Sends the order to the useorder endpoint and only shows a toast when there is no network. On
     * code 0 it drops the order from listdata, posts confirmevent and update, and redraws. A
     * nonzero code or an unparsable reply changes nothing.
     */
    private void useOrder(final Orderinfo.Data order) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(context, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams param = new RequestParams();
        param.put("order_id", order.getOrder_id());
        param.put("ucode", BaseApplication.getUserdata().getUcode());
        RequestClient.getIns().get(context, APIMannager.useorder, param, new SimpleHttpHandler(context, "订单使用中...") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    UseOrder result = JsonUtils.parseJson(UseOrder.class, response.toString());
                    if (result != null) {
                        UseOrder.Status status = result.getStatus();
                        if (status.getCode() == 0) {
                            // remove(Object) matches by equality, so the right entry is removed
                            // even if positions shifted during the request.
                            listdata.remove(order);
                            EventBus.getDefault().post(new EventBusType("confirmevent"));
                            EventBus.getDefault().post(new EventBusType("update"));
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends the order to the refundorder endpoint. On code 0 it only posts confirmupdate and
     * leaves listdata as it is, so the event is its only effect on success.
     */
    private void refundOrder(final Orderinfo.Data order) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(context, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams param = new RequestParams();
        param.put("order_id", order.getOrder_id());
        param.put("ucode", BaseApplication.getUserdata().getUcode());
        RequestClient.getIns().get(context, APIMannager.refundorder, param, new SimpleHttpHandler(context, "退款中....") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    RefundOrder result = JsonUtils.parseJson(RefundOrder.class, response.toString());
                    if (result != null) {
                        RefundOrder.Status status = result.getStatus();
                        if (status.getCode() == 0) {
                            EventBus.getDefault().post(new EventBusType("confirmupdate"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Holds the row views that ButterKnife.bind fills from the annotated ids; it is kept in the
     * row's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.orderdate)
        TextView orderdate;
        @Bind(R.id.orderprice)
        TextView orderprice;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.img)
        ImageView imgiv;
        @Bind(R.id.refundbtn)
        TextView cancelview;
        @Bind(R.id.usebtn)
        TextView payview;
        @Bind(R.id.orderstate)
        TextView statustv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
