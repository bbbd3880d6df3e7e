/*
 * A ListView of months, with no dividers and no scroll bar, whose rows come from a
 * SimpleMonthAdapter. The list stays empty until setController supplies the controller that the
 * adapter reports to.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.solrivex.adapter.SimpleMonthAdapter;

/**
 * Scrolling list of months from the current one on; the controller hears each tapped day and each
 * chosen range.
 */
public class DayPickerView extends ListView {

	private SimpleMonthAdapter mAdapter;

	public DayPickerView(Context context) {
		super(context);
		init();
	}

	public DayPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setDivider(null);
		setVerticalScrollBarEnabled(false);
	}

	public void setController(DatePickerController controller) {
		// Each call makes a new adapter for the given controller and replaces the old one, so what
		// the list showed before is lost.
		mAdapter = new SimpleMonthAdapter(getContext(), controller);
		setAdapter(mAdapter);
	}

}
