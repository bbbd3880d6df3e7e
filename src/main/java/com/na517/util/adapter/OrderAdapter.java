/*
 * Renders order summaries from the inherited items list. Each row shows the creation time,
 * departure and arrival city and time, passenger names, flight number, PNR code and a status line.
 * A row is inflated once, its views are cached in an OrderHolder tag, and reused rows are rebound.
 * Times pass through TimeUtil, while status text and colour come from OrderBaseInfoParam helpers
 * keyed on orderStatus. Status 3 with OrderFlag set is the one case rendered as custom HTML
 * instead.
 */
package com.na517.util.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.na517.model.param.OrderBaseInfoParam;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.util.TimeUtil;

public final class OrderAdapter extends BaseListAdapter<OrderBaseInfoParam> {
	private Context context; 

	public OrderAdapter(Activity activity) {
		super(activity);
		this.context=activity;
	}

	/**
	 * Two font spans for the flagged status-3 message: the first %s is the ticket-issued text and
	 * the second is the failure notice.
	 */
	private String format="<font color=\"#33CC00\">%s</font><font color=\"#FF0000\">%s</font>";
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(Na517Resource.getIdByName(context, "layout", "norder_item"), null);
			holder = new OrderHolder(this);
			holder.createTimeText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_text_datetime"));
			holder.offPlaceText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_off_place_tv"));
			holder.offTimeText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_off_time_tv"));
			holder.passengerText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_passenger_tv"));
			holder.flightText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_text_flight"));
			
			holder.arrivePlaceText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_arrive_place_tv"));
			holder.arriveTimeText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_arrive_time_tv"));
			
			holder.pnrText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_text_pnr"));
			holder.statusText = (TextView) convertView.findViewById(Na517Resource.getIdByName(context, "id", "order_item_status_tv"));
			
            convertView.setTag(holder);
            // This is logged only when a new row is inflated, not when one is reused.
            LogUtils.e("HY", "getView............");
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		OrderBaseInfoParam order = (OrderBaseInfoParam) items.get(position);
		holder.createTimeText.setText("下单时间：" + TimeUtil.formatDateTimeToString(order.createTime));
		holder.offPlaceText.setText(order.takeofftCity);
		holder.offTimeText.setText(TimeUtil.formatDateTimeToString(order.takeoffTime));
		
		//乘机人
		holder.passengerText.setText("乘机人:");
		// The bare label set just above remains when passagerNames is blank, so a reused row never
		// keeps old names.
		if(!StringUtils2.isBlank(order.passagerNames)){
			String names="乘机人:";
			String temp[]=order.passagerNames.split(",");
			if(temp!=null){
				// At most the first two names are shown, joined by a comma, with "..." added when
				// there are more. "A,B,C" becomes 乘机人:A,B..., while "A" stays 乘机人:A with no
				// trailing comma.
				for(int i=0;i<2;i++){
					if(i<temp.length){
						names+=temp[i];
						if(i!=1 && i != temp.length -1){
							names+=",";
						}
					}
				}
				if(temp.length>2){
					names+="...";
				}
				SpannableString s = new SpannableString(names);
				// Index 3 is the colon after the three-character label, so the colon and the names
				// are drawn 1.2 times larger.
				s.setSpan(new RelativeSizeSpan(1.2f), 3, names.length(), 0);
				holder.passengerText.setText(s);
			}
		}
		LogUtils.e("HY", "乘机人............");
		
		
		holder.flightText.setText(order.flightNum + "(单程)");

		// The PNR line is blank when there is no code, or when orderStatus is 1, 108, 107 or 6;
		// setting it in every case clears text left on a reused row.
		if (!StringUtils2.isBlank(order.pnrCode)) {
			if (order.orderStatus == 1 || order.orderStatus == 108 || order.orderStatus == 107 || order.orderStatus == 6) {
				holder.pnrText.setText("");
			} else {
				holder.pnrText.setText("PNR编码:" + order.pnrCode);
			}
		} else {
			holder.pnrText.setText("");
		}
		holder.arrivePlaceText.setText(order.arrCity);
		holder.arriveTimeText.setText(TimeUtil.formatDateTimeToString(order.arrTime));

		// Only status 3 with OrderFlag set bypasses the shared helpers; its colours come from the
		// font tags in format rather than from setTextColor.
		int orderStatus = order.orderStatus;
		// 出票成功
		if(orderStatus == 3)
		{

			// 行程单扣款失败 余额不足
			if (order.OrderFlag) {
				holder.statusText.setText(Html.fromHtml(String.format(format,"已经出票  ","行程单代扣失败，余额不足")));
			} else {
				holder.statusText.setTextColor(OrderBaseInfoParam.getOrderStatusColor(context, orderStatus));
				holder.statusText.setText(OrderBaseInfoParam.getOrderStatusString(context, orderStatus)); 
			}
		}else{
			holder.statusText.setTextColor(OrderBaseInfoParam.getOrderStatusColor(context, orderStatus));
			holder.statusText.setText(OrderBaseInfoParam.getOrderStatusString(context, orderStatus)); 
		}
		LogUtils.e("HY", "............");
		return convertView;
	}
}
