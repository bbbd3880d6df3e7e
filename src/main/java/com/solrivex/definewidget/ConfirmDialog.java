/*
 * Builds a dialog in code: a centred title above two buttons of equal width. Each button calls the
 * matching method of the listener set through setClicklistener. The buttons do not close the
 * dialog themselves, so the listener has to dismiss it if it should close.
 */
package com.solrivex.definewidget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrivex.R;

/**
 * A question with two buttons: the left one (confirmButtonText) calls doConfirm, the right one
 * (cancelButtonText) calls doCancel.
 */
public class ConfirmDialog extends Dialog {

	public interface ClickListenerInterface {
		void doConfirm();

		void doCancel();
	}

	private ClickListenerInterface clickListenerInterface;

	public ConfirmDialog(Context context, String title, String confirmButtonText, String cancelButtonText) {
		super(context, R.style.dialogTheme);
		// The padding is 16dp in pixels. It is used around the content and under the title.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setPadding(pad, pad, pad, pad);
		TextView tvTitle = new TextView(context);
		tvTitle.setText(title);
		tvTitle.setTextColor(0xFF333333);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setPadding(0, 0, 0, pad);
		root.addView(tvTitle);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button confirm = new Button(context);
		confirm.setText(confirmButtonText);
		Button cancel = new Button(context);
		cancel.setText(cancelButtonText);
		// A width of 0 with weight 1 on both buttons splits the row into two equal halves.
		buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		setContentView(root);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so it may be set after construction. With
				// none set, a click does nothing.
				if (clickListenerInterface != null) {
					clickListenerInterface.doConfirm();
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListenerInterface != null) {
					clickListenerInterface.doCancel();
				}
			}
		});
	}

	/**
	 * A later call replaces the earlier listener, and null turns both buttons off.
	 */
	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}

}
