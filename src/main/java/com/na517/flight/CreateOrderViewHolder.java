/*
 * Groups the widgets of the order-submission page so the activity and its listeners can reach them
 * through one object. The constructor stores only the activity, so every widget field starts null
 * and has to be assigned before use. The fields are package-private and mutable, so any class in
 * the package can replace them.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.view.SwichSlideView;

/**
 * 提交订单页面的控件集合
 */
final class CreateOrderViewHolder {

	/**
	 * Back-reference to the page that owns these widgets, fixed at construction.
	 */
	final CreateOrderActivity activity;

	TextView titleText;
	RelativeLayout flightLayout;
	TextView changeLayout;
	TextView addressText;
	TextView passengerTypeText;
	TextView ticketPriceText;
	TextView insuranceText;
	TextView reimburseConText;
	TextView mMailTypeTv; // 报销凭证配送

	LinearLayout passengerLayout; // 乘机人整体布局
	LinearLayout insuranceLayout; // 保险赠送布局

	TextView mailPriceTv;
	ImageView reimburseArrowImg;
	TextView mailTipTv;

	LinearLayout reimburseLayout;

	RelativeLayout sendAddressLayout;
	RelativeLayout reimburseMethodLayout;

	Button addPassengerButton; // 添加乘机人
	Button chooseContactButton; // 选择预定联系人

	EditText nameInput; // 输入姓名
	EditText phoneInput; // 输入手机号

	TextView total_price_text;

	CheckBox insuranceCheckBox;

	SwichSlideView insuranceSwitch;

	TextView total_count;
	TextView remarkText;
	TextView tipText;

	Button button_commit_order_;

	TextView reimburseText; // 飞行时长
	TextView contactNameText; // 起飞时间
	TextView contactPhoneText; // 到达时间
	TextView mailTypeText; // 到达机场
	TextView mailPriceText; // 票价
	TextView mailTipText; // 机建燃油
	TextView reimburseAddressText;
	TextView totalPriceText;
	TextView profitText;
	TextView countText;
	ImageView arrowImage;
	EditText phoneText;
	Button submitButton;

	CreateOrderViewHolder(CreateOrderActivity activity) {
		this.activity = activity;
	}
}
