/*
 * Broadcast receiver that stores the current time in DeviceInfo.homePressedTime when the
 * broadcast's "reason" extra is "homekey".
 */
package com.na517.log.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.na517.device.DeviceInfo;

/**
 * HOME键监听：记下离开应用的时间，回到页面时据此判断是否发送唤醒日志
 */
public class HomeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other reason, or a missing extra, leaves the stored time unchanged.
		if ("homekey".equals(intent.getStringExtra("reason"))) {
			DeviceInfo.homePressedTime = System.currentTimeMillis();
		}
	}
}
