/*
 * Shows a user's unpaid orders as list rows, each with a date, a price, a title, an image, a pay
 * button and a cancel button. getView reuses rows through a ViewHolder stored as the view's tag
 * and fills it from listdata. It also attaches click listeners that capture the row's position.
 * Pay opens VipPayActivity with the order number and the price. Cancel opens a ConfirmDialog, and
 * its doCancel branch calls cancelOrder. On a zero status, cancelOrder removes the order from
 * listdata, posts an "update" event and redraws the list.
 */
package com.solrivex.personcenter;

import android.content.Context;
import android.content.Intent;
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
import com.solrivex.vip.VipPayActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MyorderpayAdapter extends BaseAdapter {
    Context context;
    /**
     * This is the caller's own list, assigned without copying, so a removal made by cancelOrder
     * also shows in the caller's list.
     */
    private List<Orderinfo.Data> listdata;
    private static final int MsgWhat=92139;
    private LayoutInflater inflater;

    public MyorderpayAdapter(Context context,List<Orderinfo.Data> listdata) {
        this.context = context;
        this.listdata =listdata;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count always follows listdata, so after cancelOrder removes an entry,
        // notifyDataSetChanged shows one row fewer.
        return listdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId below returns 0. getView reads rows
        // straight from listdata instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A layout is inflated only when there is no recycled view. The holder is kept as the tag,
        // so reused rows skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.activity_myorder_orderpayitem, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image address is APIMannager.getHost() with the goods image path appended directly,
        // so the path is expected to continue the host string.
        ImageLoader.getInstance().displayImage(
                APIMannager.getHost() + listdata.get(position).getGoods_image(),viewHolder.imgiv);
        // create_time is parsed as a long before formatting, so a null or non-numeric value throws
        // while the row is drawn.
        viewHolder.orderdate.setText("日期:" + TimeFormate.TimestampTodate3(Long.parseLong(listdata.get(position).getCreate_time())));
        viewHolder.orderprice.setText("价格:" + listdata.get(position).getBuy_price());
        viewHolder.title.setText(listdata.get(position).getGoods_name());
        // Listeners are set again on every getView call. A recycled view's buttons therefore act
        // on the position it now shows, which the final parameter captures.
        viewHolder.payview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**打开支付页面**/
                Intent intent=new Intent(context,VipPayActivity.class);
                intent.putExtra("order_no",listdata.get(position).getOrder_number());
                // buy_price is parsed with Double.parseDouble when the button is clicked, so a
                // non-numeric price throws at that moment.
                intent.putExtra("money",Double.parseDouble(listdata.get(position).getBuy_price()));
               context.  startActivity(intent);

            }
        });
        viewHolder.cancelview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is final so that the listener below can dismiss it.
                final ConfirmDialog dialog=new ConfirmDialog(context,context.getString(R.string.canelorderstring),"取消","确定");
                dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        // This branch only closes the dialog and leaves the order unchanged.
                        dialog.dismiss();
                    }

                    @Override
                    public void doCancel() {
                        // The cancel request is sent only for a non-null, non-empty order id. The
                        // dialog is dismissed in either case.
                        if(listdata.get(position).getOrder_id()!=null&&listdata.get(position).getOrder_id().length()!=0){
                          // The Data object is passed along with its id because the success
                          // handler removes the entry by object, not by position.
                          cancelOrder(listdata.get(position).getOrder_id(),listdata.get(position));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        return convertView;
    }
    /**
     * Fields are filled by MyorderpayAdapter$ViewHolder$$ViewBinder when the constructor calls
     * ButterKnife.bind.
     */
    static class ViewHolder{
        @Bind(R.id.orderdate)
        TextView orderdate;
        @Bind(R.id.orderprice)
        TextView orderprice;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.img)
        ImageView imgiv;
        @Bind(R.id.paybtn)
        TextView payview;
        @Bind(R.id.cancalbtn)
        TextView cancelview;
        public ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    private void cancelOrder(String order_id,final Orderinfo.Data data){
        // When no network is available, the method shows a toast and sends no request, so the row
        // stays in the list.
        if (!BaseApplication.getInstance().isNetworkAvailable()) {
            Toast.makeText(context,"网络异常，请检测", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("order_id", order_id);
            params.put("ucode", BaseApplication.getUserdata().getUcode());
            // Sends a GET request with order_id and ucode. SimpleHttpHandler receives a progress
            // message for the duration of the call.
            RequestClient.getIns().get(context, APIMannager.cancelorder, params,
                    new SimpleHttpHandler(context, "删除订单中...") {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            // The base handler's onSuccess runs before the response is examined.
                            super.onSuccess(statusCode, headers, response);
                            if (response != null) {
                                CancelOrder cancelorder = JsonUtils.parseJson(
                                        CancelOrder.class, response.toString());
                                if (cancelorder != null) {
                                    CancelOrder.Status status = cancelorder.getStatus();
                                    // A status code of 0 means success. Removing by object instead
                                    // of by the captured position still hits the right entry if
                                    // the list shifted after the row was bound.
                                    if (status.getCode() == 0) {
                                        listdata.remove(data);
                                        // Other subscribers receive an "update" event. This
                                        // adapter then redraws itself so the removed row
                                        // disappears.
                                        EventBus.getDefault().post(new EventBusType("update"));
                                        MyorderpayAdapter.this.notifyDataSetChanged();
                                    } else {
                                        // For a non-zero code, the list stays unchanged and the
                                        // server's message is shown.
                                        Toast.makeText(context, status.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    });
        }
    }
}
