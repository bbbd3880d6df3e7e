package com.na517.util.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

/*
 * 
 * 乘机人查询适配器元素集
 * 
 */
final class PassengerViewHolder {
	
		// 旅客姓名
		TextView nameText;
		// 旅客类型
		TextView pTypeText;
		// 证件类型
		TextView idTypeText;
		// 证件号码
		TextView idNumText;
		// 电话
		TextView phoneText;
		// 电话标签
		TextView phoneTitle;
		// 分组标题
		TextView groupTitle;
		// 顶部分割线
		View topLine;
		// 底部分隔线
		View bottomLine;
		// 单元格背景
		View itemBg;
		// 选择组件;
		CheckedTextView checkedText;
	}
