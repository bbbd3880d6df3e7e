/*
 * A dialog that inflates a list layout with the shared dialog theme. It exposes its list view as
 * the public lv_data, so callers fill and manage the list themselves. The content passed in is
 * only stored.
 */
package com.solrivex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.definewidget.MyListView;

public class ListDialog extends Dialog {

	Context mContext;
	TextView tv_title;
	public MyListView lv_data;
	String mContent;

	public ListDialog(Context context, String content) {
		super(context, R.style.dialogTheme);
		mContext = context;
		mContent = content;
		init();
	}

	private void init() {
		setContentView(R.layout.dialog_list);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_data = (MyListView) findViewById(R.id.lv_data);
	}

	@Override
	public void dismiss() {
		// Does nothing unless the dialog is showing.
		if (isShowing())
			super.dismiss();
	}

}
