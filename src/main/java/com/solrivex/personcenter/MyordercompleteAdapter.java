/*
 * Lists orders in an AdapterView, one row per Orderinfo.Data, showing image, date, price, name and
 * a status label. getView reuses rows through a ViewHolder kept in the view's tag, and wires a
 * delete button whose confirmation dialog leads to deleteOrder. deleteOrder sends the order id and
 * the user's ucode to the server. On success it removes the entry from listdata, which is the
 * caller's list held by reference, and then redraws the rows.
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
import com.solrivex.definewidget.ConfirmDialog;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;
import com.solrivex.net.SimpleHttpHandler;
import com.solrivex.pojo.CancelOrder;
import com.solrivex.pojo.Orderinfo;
import com.solrivex.tools.JsonUtils;
import com.solrivex.tools.TimeFormate;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyordercompleteAdapter extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy; deleteOrder removes from it, so the caller
     * sees the removal too.
     */
    List<Orderinfo.Data> listdata;
    Context context;

    private LayoutInflater inflater;

    public MyordercompleteAdapter(Context context, List<Orderinfo.Data> listdata) {
        this.context = context;
        this.listdata = listdata;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return listdata.size();
    }

    /**
     * Returns null here and 0 from getItemId for every position; rows read their data from
     * listdata by position instead.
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
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // is stored in the tag; later calls then skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_myorder_ordercompleteitem, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (listdata != null && listdata.size() > 0) {
            ImageLoader.getInstance().displayImage(APIMannager.getHost() + listdata.get(position).getGoods_image(), viewHolder.imgiv);
            // create_time is a numeric string parsed to a long before formatting; a non-numeric
            // value throws NumberFormatException.
            viewHolder.orderdate.setText("日期:" + TimeFormate.TimestampTodate3(Long.parseLong(listdata.get(position).getCreate_time())));
            viewHolder.orderprice.setText("价格:" + listdata.get(position).getBuy_price());
            viewHolder.title.setText(listdata.get(position).getGoods_name());
            // A new listener is set on each bind and replaces the recycled row's old one, so the
            // captured position matches this row.
            viewHolder.deltv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ConfirmDialog dialog=new ConfirmDialog(context,context.getString(R.string.canelorderstring),"取消","确定" );
                    dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            dialog.dismiss();
                        }

                        // Deletion happens in doCancel; doConfirm only closes the dialog.
                        @Override
                        public void doCancel() {
                            // The list is read when the callback runs, and the size check keeps
                            // get from running on an emptied list.
                            if(listdata.size()>0){
                                deleteOrder(listdata.get(position));
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });
            // Status codes map to labels: 1 is done, 3 is refund succeeded and 4 is refund failed.
            // Any other value leaves statustv with the text it had from its previous use.
            if (listdata.get(position).getApply_status().equals("1")) {
                viewHolder.statustv.setText("已经完成");
            } else if (listdata.get(position).getApply_status().equals("3")) {
                viewHolder.statustv.setText("退款成功");
            } else if (listdata.get(position).getApply_status().equals("4")) {
                viewHolder.statustv.setText("退款失败");
            }

        }

        return convertView;
    }

    /**
     * Removes an order on the server and, on code 0, drops it from the shared list. The request is
     * skipped with a toast when isNetworkAvailable() returns false.
     */
    private void deleteOrder(final Orderinfo.Data order) {
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(context, "网络异常，请检测", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request is a GET with order_id and ucode as parameters; ucode comes from the stored
        // user data.
        RequestParams param = new RequestParams();
        param.put("order_id", order.getOrder_id());
        param.put("ucode", BaseApplication.getUserdata().getUcode());
        RequestClient.getIns().get(context, APIMannager.deleteorder, param, new SimpleHttpHandler(context,"删除订单中...") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                if (response != null) {
                    CancelOrder cancelorder = JsonUtils.parseJson(CancelOrder.class, response.toString());
                    if (cancelorder != null) {
                        CancelOrder.Status status = cancelorder.getStatus();
                        if(status.getCode()==0){
                            // remove(Object) finds the entry by equality rather than by position,
                            // so it still works if rows moved while the request was in flight;
                            // notifyDataSetChanged then rebuilds the rows.
                            listdata.remove(order);
                            notifyDataSetChanged();
                        }else{
                            // Any nonzero code shows the server's message and keeps the row.
                            Toast.makeText(context,status.getMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }
        });
    }

    /**
     * Holds the row views that ButterKnife.bind fills from the annotated ids.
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
        @Bind(R.id.delbtn)
        TextView deltv;
        @Bind(R.id.statetv)
        TextView statustv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
