/*
 * Binds a list of refund records to rows of activity_myaccount_item. Rows are recycled: a view is
 * inflated once, its four TextViews are cached in a ViewHolder stored as the view's tag, and later
 * getView calls only rebind text. The list is held by reference, so a caller that changes it must
 * call notifyDataSetChanged.
 */
package com.solrivex.personcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.pojo.RefundListinfo;
import com.solrivex.tools.TimeFormate;

import java.util.List;

/**
 * 我的账户：退款记录列表
 */
public class MyAccountAdapter extends BaseAdapter {
	private List<RefundListinfo.Data> listdata;
	private LayoutInflater inflater;

	public MyAccountAdapter(List<RefundListinfo.Data> list, Context context) {
		this.listdata = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so no rows are requested.
		return listdata == null ? 0 : listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_myaccount_item, parent, false);
			holder = new ViewHolder();
			holder.refundorder = (TextView) convertView.findViewById(R.id.refundorder);
			holder.refundtime = (TextView) convertView.findViewById(R.id.refundtime);
			holder.refundmuch = (TextView) convertView.findViewById(R.id.refundmuch);
			holder.refundstate = (TextView) convertView.findViewById(R.id.refundstate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RefundListinfo.Data data = listdata.get(position);
		holder.refundorder.setText(data.getGoods_name() + "  " + data.getOrder_number());
		holder.refundtime.setText(TimeFormate.times(data.getCreate_time()));
		// The price is shown as received, e.g. buy_price "12.50" gives "￥12.50".
		holder.refundmuch.setText("￥" + data.getBuy_price());
		// Status codes are compared as strings. Any value other than "2", "3" or "4", including
		// null, blanks the label, which also clears text left on a recycled row.
		if ("2".equals(data.getApply_status())) {
			holder.refundstate.setText("退款审核中");
		} else if ("3".equals(data.getApply_status())) {
			holder.refundstate.setText("退款成功");
		} else if ("4".equals(data.getApply_status())) {
			holder.refundstate.setText("退款失败");
		} else {
			holder.refundstate.setText("");
		}
		return convertView;
	}

	static class ViewHolder {
		TextView refundorder, refundtime, refundmuch, refundstate;
	}
}
