/*
 * Each runnable goes into the obj field of a message with what 1000, sent to one shared
 * RunnableHandler; SwitchRetryRunnable reposts itself this way.
 */
package com.na517.view;

import android.os.Handler;
import android.os.Message;

/**
 * 界面重绘<br/>
 * 以16毫秒的延迟把任务投递到handler执行。
 * 
 */
public final class UiPoster {
	private static final Handler handler = new RunnableHandler((byte) 0);

	/**
	 * 推送任务到handler
	 * 
	 * @param r
	 *            需要刷新的项目
	 */
	public static void postDelayed(Runnable r) {
		Message message = new Message();
		message.what = 1000;
		message.obj = r;
		handler.sendMessageDelayed(message, 16L);
	}
}
