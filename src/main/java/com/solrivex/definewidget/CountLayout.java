/*
 * Provides a quantity stepper: a minus button, a number field and a plus button. add raises the
 * number by one, and remove lowers it but never below 1. After each button change the new value
 * goes to the OnChangeListenner, if one is set.
 */
package com.solrivex.definewidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solrivex.R;

public class CountLayout extends LinearLayout implements View.OnClickListener {
	private EditText count;
	private OnChangeListenner listenner;

	public CountLayout(Context context) {
		super(context);
		initializeView();
	}

	public CountLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeView();
	}

	public CountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initializeView();
	}

	private void initializeView() {
		setOrientation(VERTICAL);
		inflate(getContext(), R.layout.count_layout, this);
		findViewById(R.id.count_remove).setOnClickListener(this);
		findViewById(R.id.count_add).setOnClickListener(this);
		count = (EditText) findViewById(R.id.count_et);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.count_remove:
			remove();
			break;

		case R.id.count_add:
			add();
			break;
		}
	}

	private void add() {
		String counts = count.getText().toString();
		// An empty field makes either button do nothing.
		if (!TextUtils.isEmpty(counts)) {
			int temp = Integer.parseInt(counts);
			temp++;
			// For example, "4" becomes "5" and the listener receives 5.
			count.setText(temp + "");
			if (listenner != null) {
				listenner.onChange(temp);
			}
		}
	}

	private void remove() {
		String counts = count.getText().toString();
		if (!TextUtils.isEmpty(counts)) {
			int temp = Integer.parseInt(counts);
			// At 1 the value stays 1 with no callback; 3 becomes 2 and the listener receives 2.
			if (temp > 1) {
				count.setText(--temp + "");
				if (listenner != null) {
					listenner.onChange(temp);
				}
			}
		}
	}

	public int getCount() {
		// The field must hold an integer; empty or non-numeric text makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(count.getText().toString());
	}

	public void setOnChangeListenner(OnChangeListenner listenner) {
		this.listenner = listenner;
	}

	public interface OnChangeListenner {
		/**
		 * Called only from the plus and minus buttons, not when the field is typed in.
		 */
		void onChange(int count);
	}

}
