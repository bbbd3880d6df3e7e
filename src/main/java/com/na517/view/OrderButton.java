/*
 * A compound sort button that inflates the order_button layout and exposes setters for its label,
 * tip text, sort-direction arrow and the visibility of its sort area. The caller drives every
 * change, and the view keeps no sort state of its own.
 */
package com.na517.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.util.Na517Resource;

public class OrderButton extends LinearLayout {
	
	private TextView orderText;
	private TextView tipText;
	private ImageView sortIcon;
	private LinearLayout sortLayout;
	private Context context;
	
	public OrderButton(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		int id = Na517Resource.getIdByName(this.context, "layout", "order_button");
		View view = LayoutInflater.from(this.context).inflate(id,null);
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		
		tipText = (TextView) findViewById(Na517Resource.getIdByName(this.context, "id", "tip_tv"));
		orderText = (TextView) findViewById(Na517Resource.getIdByName(this.context, "id", "order_tv"));
		sortIcon = (ImageView) findViewById(Na517Resource.getIdByName(this.context, "id", "order_iv"));
		sortLayout = (LinearLayout) findViewById(Na517Resource.getIdByName(this.context, "id", "order_btn_sort"));
	}
	
	/**
	 * Only 0 selects the down arrow; every other value, including negatives, selects the up arrow.
	 */
	public final void setSortDirection(int sortIconState){
		if(sortIconState==0){
			sortIcon.setImageResource(Na517Resource.getIdByName(context, "drawable", "down"));
		}else{
			sortIcon.setImageResource(Na517Resource.getIdByName(context, "drawable", "up"));
		}
	}
	
	public final void setTipText(String tip){
		tipText.setText(tip);
	}
	
	public final void setSortVisible(boolean visible){
		if(visible){
			sortLayout.setVisibility(VISIBLE);
		}else{
			// INVISIBLE rather than GONE, so the hidden sort area keeps its space in the layout.
			sortLayout.setVisibility(INVISIBLE);	
		}
	}
	
	public final void setOrderText(String order){
		orderText.setText(order);
	}
}
