/*
 * Shows one selectable row inflated from single_check_item, with an icon, a title, a description
 * and a CheckedImageView. Data is attached by initializeData and shown only when notifyDataChanged
 * is called. Checked state lives in the CheckedImageView: setChecked, isChecked and toggle all
 * pass through to it. The owning CheckedItemContainer sets index and uses it to find the
 * previously checked row.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.definewidget.CheckedItemContainer.CheckItemInfo;

public class CheckedItemView extends RelativeLayout implements Checkable {

	private CheckedImageView payCheck;
	private ImageView payIcon;
	private TextView payTitle;
	private TextView payDes;
	/**
	 * Set by CheckedItemContainer to this row's child position, counting divider views.
	 */
	public int index;
	private CheckItemInfo mCheckItemInfo;

	public CheckedItemView(Context context) {
		super(context);
		initializeView();
	}

	public CheckedItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView();
	}

	public CheckedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initializeView();
	}

	private void initializeView() {
		inflate(getContext(), R.layout.single_check_item, this);
		payCheck = (CheckedImageView) findViewById(R.id.pay_check_box);
		payIcon = (ImageView) findViewById(R.id.pay_icon);
		payTitle = (TextView) findViewById(R.id.pay_title);
		payDes = (TextView) findViewById(R.id.pay_des);
	}

	public void initializeData(CheckItemInfo info) {
		this.mCheckItemInfo = info;
	}
	
	public void notifyDataChanged() {
		// Without attached data, the child views keep their layout defaults.
		if (mCheckItemInfo != null) {
			payIcon.setImageResource(mCheckItemInfo.icon);
			payTitle.setText(mCheckItemInfo.title);
			payDes.setText(mCheckItemInfo.des);
			// statusRes sets the check box image; the checked flag itself is changed only through
			// setChecked.
			payCheck.setImageResource(mCheckItemInfo.statusRes);
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public void setChecked(boolean checked) {
		payCheck.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return payCheck.isChecked();
	}
	
	@Override
	public void toggle() {
		checkChange();
	}
	
	/**
	 * Flips the check box state; toggle relies on this method.
	 */
	public void checkChange() {
		if(payCheck.isChecked()) {
			payCheck.setChecked(false);
		} else {
			payCheck.setChecked(true);
		}
	}

	public CheckItemInfo getmCheckItemInfo() {
		return mCheckItemInfo;
	}
	
	
	

}
