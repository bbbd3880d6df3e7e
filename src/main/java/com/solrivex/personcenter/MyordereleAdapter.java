/*
 * Lists orders in an AdapterView with image, date, price and name, and gives each row a button
 * that opens OrderevaluateActivity for that order. getView recycles rows through a ViewHolder kept
 * in the tag and fills them from listdata by position. The click handler copies six order fields
 * into the Intent as extras.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrivex.R;
import com.solrivex.net.APIMannager;
import com.solrivex.pojo.Orderinfo;
import com.solrivex.tools.TimeFormate;

import java.util.List;

public class MyordereleAdapter extends BaseAdapter {

    List<Orderinfo.Data> listdata;
    Context context;

    private LayoutInflater inflater;

    public MyordereleAdapter(Context context, List<Orderinfo.Data> listdata) {
        this.context = context;
        this.listdata = listdata;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return listdata.size();
    }

    /**
     * Unlike the other order adapters, this returns the actual entry and uses the position as its
     * id.
     */
    @Override
    public Object getItem(int position) {
        return listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_myorder_ordereveitem, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // There is no empty-list check here, because getView is only called for positions below
        // getCount, which is listdata.size().
        ImageLoader.getInstance().displayImage(APIMannager.getHost()+listdata.get(position).getGoods_image(), viewHolder.imgiv);
        // create_time is parsed as a long, so a non-numeric string throws NumberFormatException.
        viewHolder.orderdate.setText("日期:" + TimeFormate.TimestampTodate3(Long.parseLong(listdata.get(position).getCreate_time())));
        viewHolder.orderprice.setText("价格:" +listdata.get(position).getBuy_price());
        viewHolder.title.setText(listdata.get(position).getGoods_name());
        // The listener is set again on each bind, so a recycled row's button opens the order now
        // at this position.
        viewHolder.ordereveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderevaluateActivity.class);
                // The list is read at click time; if it has become empty, the activity still
                // starts, only without extras.
                if (listdata != null && listdata.size() > 0) {
                    intent.putExtra("order_id", listdata.get(position).getOrder_id());
                    intent.putExtra("goods_id", listdata.get(position).getGoods_id());
                    intent.putExtra("good_price", listdata.get(position).getBuy_price());
                    intent.putExtra("createtime", listdata.get(position).getCreate_time());
                    intent.putExtra("good_name", listdata.get(position).getGoods_name());
                    intent.putExtra("good_img", listdata.get(position).getGoods_image());
                }
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the row views that ButterKnife binds from the annotated ids.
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
        @Bind(R.id.ordereve)
        TextView ordereveTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
