/*
 * Posts one status-bar notification per push message and keeps an app-wide unread count that is
 * broadcast for launcher badges. Each message gets a fresh id from a static counter. That id
 * serves as both the notification id and the PendingIntent request code, so notifications neither
 * replace each other nor share intents.
 */
package com.na517.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.na517.Na517App;
import com.na517.model.BaseMsg;

/**
 * 推送消息的通知栏提示
 */
public class NotificationUtils {

	/** 未读消息数 */
	public static int badgeCount;

	/** 上一条通知的id */
	private static int lastId;

	/**
	 * 显示通知，点击打开target页面，消息以"notifyResult"传入
	 */
	@SuppressWarnings("deprecation")
	public static void showNotification(Context context, BaseMsg msg, Class<?> target) {
		if (context == null || msg == null) {
			return;
		}
		// 每条通知一个id，打开时目标页面按它取消
		msg.id = ++lastId;
		Intent intent = new Intent(context, target);
		// The message travels in the Intent under "notifyResult", so BaseMsg must be Serializable
		// or Parcelable for putExtra to accept it.
		intent.putExtra("notifyResult", msg);
		// NEW_TASK lets the activity start from a non-activity context, such as a service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent. From API 23,
		// FLAG_IMMUTABLE is added, which newer platform levels require.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		// Using msg.id as the request code gives each notification its own PendingIntent.
		PendingIntent pending = PendingIntent.getActivity(context, msg.id, intent, flags);
		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(msg.title)
				.setContentText(msg.msgDesc)
				.setTicker(msg.title)
				.setContentIntent(pending)
				.setAutoCancel(true);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Uses the same id as the request code; setAutoCancel removes the notification once it is
		// tapped.
		manager.notify(msg.id, builder.getNotification());
	}

	/**
	 * 更新未读消息数（应用图标角标）
	 */
	public static void updateBadge(int count) {
		// The count is stored even without an application context; only the broadcast is skipped
		// then.
		badgeCount = count;
		Context context = Na517App.getApplication();
		if (context != null) {
			Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
			intent.putExtra("badge_count", count);
			intent.putExtra("badge_count_package_name", context.getPackageName());
			context.sendBroadcast(intent);
		}
	}
}
