/*
 * A themed dialog that shows a version message with confirm, cancel and neglect controls, and
 * passes each tap to the one IClickCallback set by setClickCallback. Each constructor stores the
 * optional text and then calls init. init inflates the layout, binds the views and applies any
 * text that is not empty. isForceUpdata switches on a forced mode: the dialog cannot be cancelled,
 * the cancel button is hidden, and back presses go through a two-press exit that opens the home
 * screen.
 */
package com.solrivex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrivex.R;
import com.solrivex.tools.Common;

public class CheckVersionDialog extends Dialog implements View.OnClickListener {
	private TextView ht_title, ht_content;
	private Button cancel, confim;
	private ImageView iv_neglect;
	private RelativeLayout rl_neglect;
	private String mContent, mTitle;
	private IClickCallback iClickCallback;
	/**
	 * Milliseconds allowed between two back presses for the second press to count as an exit.
	 */
	public static final int INTERVAL = 2000;
	Context mContext;
	/**
	 * Written only by isForceUpdata and read by onBackPressed to choose between closing and
	 * exiting.
	 */
	private boolean isForceUpdata = false;
	/**
	 * Time of the last back press that showed the exit tip. It starts at 0, so the first press
	 * always shows the tip.
	 */
	private long mExitTime;

	public CheckVersionDialog(Context context) {
		super(context, R.style.dialogTheme);
		mContext = context;
		init();
	}

	public CheckVersionDialog(Context context, String content) {
		super(context, R.style.dialogTheme);
		mContext = context;
		mContent = content;
		init();

	}

	public CheckVersionDialog(Context context, String content, String title) {
		super(context, R.style.dialogTheme);
		mContext = context;
		mContent = content;
		mTitle = title;
		init();

	}

	private void init() {
		setContentView(R.layout.dialog_check_version);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		ht_title = (TextView) findViewById(R.id.tv_message_title);
		ht_content = (TextView) findViewById(R.id.tv_message_content);
		rl_neglect = (RelativeLayout) findViewById(R.id.rl_neglect);
		iv_neglect = (ImageView) findViewById(R.id.iv_neglect);
		cancel = (Button) findViewById(R.id.btn_cancel);
		confim = (Button) findViewById(R.id.btn_confim);
		rl_neglect.setOnClickListener(this);
		cancel.setOnClickListener(this);
		confim.setOnClickListener(this);
		// Constructor text is applied only here, after the views are bound. A later setMsg or
		// setTitle call overwrites it.
		if (!Common.empty(mContent)) {
			setMsg(mContent);
		}
		if (!Common.empty(mTitle)) {
			setTitle(mTitle);
		}
	}

	public void setConfirmButtonText(String ct) {
		confim.setText(ct);
	}

	public void setMsg(String content) {
		mContent = content;
		ht_content.setText(mContent);
	}

	public void setTitle(String title) {
		mTitle = title;
		ht_title.setText(mTitle);
	}

	public void setCancelBackgound(int resource) {
		cancel.setBackgroundResource(resource);
	}

	public void setConfimBackgound(int resource) {
		confim.setBackgroundResource(resource);
	}

	public void setNeglectBackgound(boolean neglect) {
	}

	public void setClickCallback(IClickCallback callback) {
		iClickCallback = callback;
	}

	@Override
	public void onClick(View v) {
		// Each branch calls iClickCallback directly, so setClickCallback must be called before the
		// user can tap any control.
		switch (v.getId()) {
		case R.id.rl_neglect:
			iClickCallback.onNeglect();
			break;
		case R.id.btn_cancel:
			iClickCallback.onCancel();
			break;
		case R.id.btn_confim:
			iClickCallback.onConfirm();
			break;
		}
	}

	public interface IClickCallback {
		void onNeglect();

		void onCancel();

		void onConfirm();
	}

	@Override
	public void dismiss() {
		// Dismissing only while showing makes early or repeated dismiss calls do nothing.
		if (isShowing())
			super.dismiss();
	}

	public void isForceUpdata(boolean isForceUpdata) {

		// 如果是强制更新，则这个对话框不能随意取消
		setCancelable(!isForceUpdata);

		// 如果是强制更新，出现对话框时 不管点哪，都不会取消对话框
		setCanceledOnTouchOutside(!isForceUpdata);// 点击外部不能取消对话框

		this.isForceUpdata = isForceUpdata;

		if (isForceUpdata) {
			cancel.setVisibility(View.GONE);
		} else {
			cancel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// In forced mode back never closes the dialog and goes to exit instead.
		if (isForceUpdata == true) {
			exit();
		} else {
			super.onBackPressed();
		}

	}

	// 退出程序
	protected void exit() {
		// Example: a first press at 10000 ms with mExitTime at 0 leaves a gap over 2000, so the
		// tip shows and mExitTime becomes 10000. A second press at 11500 falls within 2000 and
		// goes home, while one at 12500 shows the tip again.
		if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
			Common.tip(mContext, "再按一次  退出程序");
			mExitTime = System.currentTimeMillis();
		} else {
			backHome();
		}
	}

	public void backHome() {
		// Starts the home screen in a new task, which moves this app to the background without
		// finishing anything.
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_HOME);
		mContext.startActivity(intent);
	}
}
