/*
 * Button that, as soon as it is constructed, shows a 60-second resend label in grey, disables
 * itself and starts a new thread running CutdownRunnable.
 */
package com.na517.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.na517.util.Na517Resource;

/**
 *倒计时按钮
 */
public class CutdownButton extends Button {
	Context context;
	/**
	 * Built on the constructing thread's Looper, so CutdownHandlerCallback handles messages sent
	 * to it on that thread.
	 */
	final Handler timerHandler=new Handler(new CutdownHandlerCallback(CutdownButton.this));
	
	public CutdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		startCountdown();
	}
	
	public CutdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		startCountdown();
	}
	
	private void startCountdown() {
		setText("60秒后重发");
		setTextColor(getResources().getColor(Na517Resource.getIdByName(context, "color", "na_gray")));
		setEnabled(false);// 关闭按钮
		new Thread(new CutdownRunnable(CutdownButton.this)).start();
	}
}
