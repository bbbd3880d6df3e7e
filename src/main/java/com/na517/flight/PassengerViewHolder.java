/*
 * Plain holder for the passenger form's widgets (labels, the three input fields, three row layouts
 * and the submit button). It has no behaviour, and its constructor only stores the owning
 * activity.
 */
package com.na517.flight;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PassengerViewHolder {
	
	final AddUpdatePassengerActivity activity;
	ImageView iconView;
	TextView valueView;
	TextView labelView;
	TextView hintView;
	TextView insuranceCountView;
	
	//输入框
	EditText nameEdit; //姓名
	EditText numberEdit; //证件号
	EditText phoneEdit; //手机号码
	
	RelativeLayout layoutFirst;
	RelativeLayout layoutSecond;
	RelativeLayout layoutThird;
	
	// 底部的按钮
	Button submitButton;
	
	/**
	 * Holder构造函数
	 */
	PassengerViewHolder(AddUpdatePassengerActivity context) {
		activity = context;
	}
}
