/*
 * Routes every click on the order page by comparing the view id with resource ids looked up by
 * name on each click, so one listener serves several buttons and an id that matches none of them
 * does nothing. The branches clear the form, open the passenger or contact chooser, submit the
 * order, pick an invoice address or pick a mail type. Exceptions from any branch are reported
 * rather than thrown.
 */
package com.na517.flight;

import android.content.Intent;
import android.view.View;

import com.na517.uas.TotalUsaAgent;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

/**
 * 提交订单页面点击事件
 */
final class CreateOrderClickListener implements View.OnClickListener {

	final CreateOrderActivity activity;

	CreateOrderClickListener(CreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		try {
			// 清空数据
			if (v.getId() == Na517Resource.getIdByName(activity.activity, "id", "create_order_text_clear_data")
					|| v.getId() == Na517Resource.getIdByName(activity.activity, "id", "create_order_img_clear_data")) {
				activity.showClearDataDialog();
			} else if (v.getId() == Na517Resource.getIdByName(activity.activity, "id", "create_order_btn_add_pass")) {// 选择乘机人
				// The toast appears only at 10 or more passengers. With 9 passengers, or with a
				// null list, the chooser still opens.
				if (activity.passengers != null && activity.passengers.size() > 9) {// 判断乘机人不大于9个人
					ToastUtils.showToastResource(activity.activity, Na517Resource.getIdByName(activity.activity, "string",
							"book_add_passengers_lenth_error"));
				} else {
					TotalUsaAgent.onClick(activity.activity, "29", null);
					Intent intent = new Intent(activity, ChoicePassengersActivity.class);
					// The current list and value 1 go to the chooser, and its answer comes back
					// under request code 1.
					intent.putExtra("passengerLists", activity.passengers);
					intent.putExtra("value", 1);
					activity.activity.startActivityForResult(intent, 1);
				}
			} else if (v.getId() == Na517Resource.getIdByName(activity.activity, "id", "create_order_btn_choice_contact")) {// 选择联系人
				TotalUsaAgent.onClick(activity.activity, "30", null);
				Intent intent = new Intent(activity, ChoiceContactListActivity.class);
				activity.activity.startActivity(intent);
			} else if (v.getId() == Na517Resource.getIdByName(activity.activity, "id", "create_order_btn_submit")) {// 提交订单
				activity.createOrder();

			} else if (v.getId() == Na517Resource.getIdByName(activity.activity, "id", "create_order_send_address")
					|| v.getId() == Na517Resource.getIdByName(activity.activity, "id", "address_content")) {// 发票配送地址
				TotalUsaAgent.onClick(activity.activity, "138", null);
				activity.openActivityForResult(ShowAddressActivity.class, null, 1);
			} else if (v.getId() == Na517Resource.getIdByName(activity.activity, "id", "create_order_layout_reimburse_method")) {// 报销凭证配送方式
				TotalUsaAgent.onClick(activity.activity, "134", null);
				// When any of the three mail lists is missing or empty, this tap only loads
				// built-in defaults and opens nothing. The next tap then reaches the picker below.
				if (activity.mailTypeValues == null || "".equals(activity.mailTypeValues) || activity.mailPrices == null
						|| "".equals(activity.mailPrices) || activity.mailTypeNames == null || "".equals(activity.mailTypeNames)) {
					// Each of the three strings holds three comma-separated entries that line up
					// by position, so the first name goes with the first price and the first
					// value.
					activity.mailTypeNames = "普通快递,顺丰快递,中国邮政EMS";
					activity.mailPrices = "10,22,22";
					activity.mailTypeValues = "1,3,4";
					activity.mailDefaultType = "1";
				} else {
					Intent intent = new Intent();
					// A mailType of 0 means none has been chosen yet, so the default type is sent
					// instead.
					if (activity.mailType == 0) {
						intent.putExtra("mailType", activity.mailDefaultType);
					} else {
						intent.putExtra("mailType", activity.mailType);
					}
					intent.putExtra("mailTypeValue", activity.mailTypeValues);
					intent.putExtra("mailPrice", activity.mailPrices);
					intent.putExtra("mailTip", activity.mailTypeNames);
					intent.setClass(activity.activity, SelectMailTypeActivity.class);
					// The chosen mail type comes back under request code 2.
					activity.startActivityForResult(intent, 2);
				}
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(activity.activity, e);
			e.printStackTrace();
		}
	}
}
