/*
 * Builds a vertical single-choice list, one CheckedItemView per CheckItemInfo, with 1dp grey
 * dividers indented 20dp between rows. Callers pass the data to initializeData and then call
 * notifyDataChanged, which rebuilds every child and checks the first row. A click on a different
 * row checks that row, unchecks the previous one and reports the new row's info to the
 * OnPayWayChangeListener. lastIndex holds the child position of the checked row.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class CheckedItemContainer extends LinearLayout implements View.OnClickListener {

	private LayoutParams lp;
	private LayoutParams dividerLp;
	private ArrayList<CheckItemInfo> datas;
	private int marginLeft;
	private int lastIndex;
	private CheckedItemView lastCheckedItemView;

	public CheckedItemContainer(Context context) {
		super(context);
		initializeView();
	}
	
	public CheckedItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView();
	}
	
	public CheckedItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initializeView();
	}
	
	private void initializeView() {
		setOrientation(VERTICAL);
		lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Converts 1dp to pixels for the divider height, and 20dp for the divider's left inset.
		int dp2px = dp2px(1);
		marginLeft = dp2px(20);
		dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, dp2px);
		dividerLp.leftMargin = marginLeft;
	}
	
	
	
	private int dp2px(int px) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, getResources().getDisplayMetrics());
	}
	
	public void initializeData(ArrayList<CheckItemInfo> datas) {
		this.datas = datas;
	}
	
	public void notifyDataChanged() {
		removeAllViews();
		// A rebuild always resets the selection to the first row.
		lastIndex = 0;
		if (datas != null && datas.size() > 0) {
			int tag = 0;
			CheckedItemView itemView;
			for (int i = 0; i < datas.size(); i++) {
				CheckItemInfo info = datas.get(i);
				itemView = new CheckedItemView(getContext());
				itemView.initializeData(info);
				itemView.notifyDataChanged();
				// index is the row's child position, counting dividers: tag rises once per row and
				// once per divider, so three rows get 0, 2 and 4 and getChildAt(lastIndex) finds a
				// row.
				itemView.index = tag ++;
				itemView.setOnClickListener(this);
				addView(itemView, lp);
				if (i < datas.size() - 1) {
					View divider = new View(getContext());
					divider.setBackgroundColor(Color.parseColor("#E8E8E8"));
					addView(divider, dividerLp);
					tag ++;
				}
			}
		}
		
		// With no data there are no children, getChildAt returns null and nothing is checked.
		CheckedItemView childAt = (CheckedItemView) getChildAt(0);
		if (childAt != null) {
			childAt.setChecked(true);
		}
		
	}

	@Override
	public void onClick(View v) {
		CheckedItemView view = (CheckedItemView) v;
		// Clicking the already-checked row changes nothing and does not call the listener.
		if (view.index != lastIndex) {
			view.setChecked(true);
			CheckedItemView childAt = (CheckedItemView) getChildAt(lastIndex);
			childAt.setChecked(false);
			
			if(listener != null) {
				listener.payWayChange(view.getmCheckItemInfo());
			}
			
			
			lastIndex = view.index;
		}
		
	}
	
	public static interface OnPayWayChangeListener {
		/**
		 * Called only when the checked row changes, with the newly checked row's info.
		 */
		void payWayChange(CheckItemInfo mCheckItemInfo);
	}

	
	private OnPayWayChangeListener listener;
	
	public void setPayWayChangeListener(OnPayWayChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * icon and statusRes are drawable resource ids shown by CheckedItemView; paymentType is
	 * carried to the listener unchanged.
	 */
	public static class CheckItemInfo {
		
		public String des;
		public int icon;
		public String title;
		public int statusRes;
		public int paymentType;
		
		public CheckItemInfo(int paymentType,int icon,String title,String des, int statusRes) {
			this.icon = icon;
			this.title = title;
			this.des = des;
			this.statusRes = statusRes;
			this.paymentType = paymentType;
		}
		
	}
	
}
