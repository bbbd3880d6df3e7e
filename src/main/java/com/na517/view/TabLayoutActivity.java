/*
 * Holds the unread badges of the message and notification tabs in static fields that other screens
 * update.
 */
package com.na517.view;

import android.app.Activity;

/**
 * 首页标签页的未读标记：消息标签(msgBadgeView)和通知标签(notifyBadge)。Both stay null while no
 * tab host shows them; the screens that update them check for null.
 */
public class TabLayoutActivity extends Activity {
	public static BadgeView msgBadgeView;
	public static BadgeView notifyBadge;
}
