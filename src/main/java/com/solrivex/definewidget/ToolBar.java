/*
 * A horizontal radio group used as a tab bar. Each addItem call appends one equal-width button
 * with its icon above its text. The first button added starts checked, so one tab is selected
 * before any tap.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solrivex.R;

public class ToolBar extends RadioGroup {

	public ToolBar(Context context) {
		super(context);
		setOrientation(RadioGroup.HORIZONTAL);

	}

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(RadioGroup.HORIZONTAL);
	}

	public void addItem(String titleName, int drawableID) {
		RadioButton item = new RadioButton(getContext());
		// A width of 0 with a weight of 1 gives every item an equal share of the bar's width,
		// however many items are added.
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0,
				LayoutParams.WRAP_CONTENT, 1);
		item.setLayoutParams(params);
		Drawable drawable = getResources().getDrawable(drawableID);
		item.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		item.setText(titleName);
		item.setTextSize(14);
		item.setTextColor(getResources().getColor(R.color.check_color));
		item.setBackgroundColor(getResources().getColor(R.color.bottom_bg));
		item.setButtonDrawable(getResources().getDrawable(
				android.R.color.transparent));
		item.setCompoundDrawablePadding(5);
		item.setGravity(Gravity.CENTER);
		item.setPadding(3, 5, 3, 5);
		// The id is the child count before the add, so three calls give ids 0, 1 and 2 in the
		// order added. RadioGroup tracks the checked button by these ids, and only id 0 is checked
		// here.
		int id = getChildCount();
		item.setId(id);
		addView(item);
		if (id == 0) {
			item.setChecked(true);
		}

	}

}
