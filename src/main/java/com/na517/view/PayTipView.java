/*
 * A payment footer bar that inflates view_pay_tip into itself, shows the amount to pay, and wires
 * an expand icon and a pay button to click listeners that each receive this view. The expanded
 * flag, icon, context and PayTipListener are package-visible fields that those listeners can reach
 * through the view; collapse resets the flag and the icon together.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

public class PayTipView extends RelativeLayout {
	private Button payButton;

	private TextView totalPriceText;

	private TextView payPriceText;

	ImageView expandIcon;
	Context context;
	PayTipListener listener;
	/**
	 * Starts false; within this class only collapse writes it, setting it back to false.
	 */
	boolean expanded = false;

	public PayTipView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;

		//最外层父布局
		LayoutInflater mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(
				Na517Resource.getIdByName(this.context, "layout", "view_pay_tip"),
				this);

		payPriceText = (TextView) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "view_pay_price"));
		totalPriceText = (TextView) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "view_total_price"));

		payButton = (Button) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "view_pay_btn"));

		expandIcon = (ImageView) view.findViewById(Na517Resource
				.getIdByName(this.context, "id", "view_pay_all_info"));

		expandIcon.setOnClickListener(new PayTipToggleClickListener(this));
		payButton.setOnClickListener(new PayTipClickListener(this));
	}

	/**
	 * 折叠
	 */
	public final void collapse() {
		// Updates the flag and the icon together, so the pay_hide_down arrow matches the collapsed
		// state.
		expanded = false;
		expandIcon.setImageResource(Na517Resource.getIdByName(context,
				"drawable", "pay_hide_down"));
	}

	public final void setListener(PayTipListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置金额
	 * 
	 * @param price
	 */
	public final void setPayPriceText(Object price) {
		// String.valueOf accepts any object, so a number shows as its toString text and null shows
		// as the text null.
		payPriceText.setText(String.valueOf(price));
	}
}
