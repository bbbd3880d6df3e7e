/*
 * Dispatches service messages by their what code: 11000 hands the intent back to the service,
 * 11001 routes broadcast intents by action, 11002 reacts to a network switch, and 11003 builds an
 * a over the service. Under 11001, a package install looks up a stored APPINSTALL_ row, logs it,
 * may launch the app, and then calls v.a again with the same key. Removal, bind and unbind call
 * the service's e or g. The service's own package name as action cancels a notification. INSTALL
 * opens an Android package archive view. execute stores an EXEC_ key so each task reaches the
 * service only once. Every branch uses the singleton from SdkMainService.u() and its field v.
 */
package com.igexin.sdk;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.b.a.a.b.l;
import sdk.b.a.a.f.c_2;

/**
 * msg.obj is cast to Intent before what is checked, so a non-null obj that is not an Intent throws
 * ClassCastException for every code.
 */
class SdkMessageHandler extends Handler
{
  @Override
  public void handleMessage(Message msg)
  {
    Cursor cursor = null;
    // u() is read once and reused; the package branches dereference it without a null check, while
    // execute checks it.
    SdkMainService localSdkMainService = SdkMainService.u();
    Intent localIntent = (Intent)msg.obj;
      if (msg.what == 11000)
      {
		  SdkMainService.u().a(localIntent, false);
      }
      else if (msg.what == 11001)
      {
        String action = localIntent.getAction();
		if ("android.intent.action.PACKAGE_ADDED".equals(action)) 
		{
			// The data string has a form like package:com.example.app; the text after the first
			// colon is the package name, and data with no colon is ignored.
			String packageName = localIntent.getDataString();
			int index = packageName.indexOf(":");
			if (index != -1)
			{
				packageName = packageName.substring(index + 1);
				Cursor appInCursor = null;
				// start records that a matching row was found, so the follow-up call on v runs
				// after the cursor is closed even if logging or launching threw.
				boolean start = false;
				try {
					// Queries table_message2 for key APPINSTALL_ plus the package name; only the
					// first row is read.
					appInCursor = localSdkMainService.v.a("table_message2", new String[] { "key" }, new String[] { "APPINSTALL_" + packageName }, null, null);
					if (appInCursor != null && appInCursor.moveToFirst())
					{
						start = true;
						String appinfo = appInCursor.getString(appInCursor.getColumnIndex("info"));
						boolean autostart = false;
						try {
							JSONObject appinfoObj = new JSONObject(appinfo);
							String boolStr = appinfoObj.getString("is_autostart");
							// is_autostart is compared case-insensitively with true; a missing key
							// or bad JSON throws JSONException, which is printed and leaves
							// autostart false while logging still happens.
							autostart = "true".equalsIgnoreCase(boolStr);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						String appid = appInCursor.getString(appInCursor.getColumnIndex("appid"));
						String messageid = appInCursor.getString(appInCursor.getColumnIndex("messageid"));
						String taskid = appInCursor.getString(appInCursor.getColumnIndex("taskid"));
						
						l log = new l();
						log.a(appid);
						log.f(sdk.b.a.a.c.d.m);
						log.c(messageid);
						log.d(taskid);
						log.e("17258000");
						// The same l object is passed with 10080 here and again with 10090 just
						// before launching.
						localSdkMainService.a(log, "10080");
						
						if (autostart) {
							Intent it = localSdkMainService.getPackageManager().getLaunchIntentForPackage(packageName);
							localSdkMainService.a(log, "10090");
							// b(packageName) decides between sending a PendingIntent and calling
							// startActivity directly.
							if (localSdkMainService.b(packageName)) {
								PendingIntent pendingIntent = PendingIntent.getActivity(localSdkMainService, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
								try {
									pendingIntent.send();
								} catch (PendingIntent.CanceledException e) {
									// 忽略已取消的PendingIntent
								}
							} else {
								localSdkMainService.startActivity(it);
							}
						}
					}
				} catch (Exception e) { 
					// 出错时仍按已读取的状态删除记录
				} finally {
					if (appInCursor != null) {
						appInCursor.close();
					}
				}
				// This runs outside the try, so a found row is handled once whether or not the
				// launch succeeded.
				if (start) 
				{
					localSdkMainService.v.a("table_message2", new String[] { "key" }, 
					   new String[]{"APPINSTALL_" +packageName});
				}
			}
		}
		else if ("android.intent.action.PACKAGE_REMOVED".equals(action))
        {
          String packageName = localIntent.getDataString();
          int i = packageName.indexOf(":");
          if (i != -1)
          {
			packageName = packageName.substring(i + 1);
			// h maps the removed package name to another string; a null or empty result stops
			// here, otherwise g receives the mapped value, the same method unbind calls.
			packageName = localSdkMainService.h(packageName);
			if (packageName == null || "".equals(packageName)) return;
			
			localSdkMainService.g(packageName);
            return;
          }
        }
		 else if ("com.gexin.action.bind".equals(action)) 
		 {// 绑定
			String appId = localIntent.getExtras().getString("appID");
			Cursor appCursor = null;
			try {
				// e runs only when table_appinfo already has a row for this appID; any query error
				// ends handling silently.
				appCursor = localSdkMainService.v.a("table_appinfo", new String[] { "appid" }, new String[] { appId }, null,
						null);
				if (appCursor != null && appCursor.getCount() > 0) {
					localSdkMainService.e(appId);
				}
			} catch (Exception e) {
				return;
			} finally {
				if (appCursor != null)
					appCursor.close();
			}
		} else if ("com.gexin.action.unbind".equals(action)) {// 解除绑定
			String appId = localIntent.getExtras().getString("appID");
			Cursor appCursor = null;
			try {
				// Mirrors bind, but calls g for a known appID.
				appCursor = localSdkMainService.v.a("table_appinfo", new String[] { "appid" }, new String[] { appId }, null,
						null);
				if (appCursor != null && appCursor.getCount() > 0) {
					localSdkMainService.g(appId);
				}
			} catch (Exception e) {
				return;
			} finally {
				if (appCursor != null)
					appCursor.close();
			}
		} else if (localSdkMainService.getPackageName().equals(action)) 
		{
			// 取消通知并处理通知动作
			Bundle bundle = localIntent.getExtras();
			// Missing int extras default to 0, so an intent without notifID cancels notification
			// 0.
			String msgId = bundle.getString("msgId");
			String groupId = bundle.getString("groupId");
			int nextActionId = bundle.getInt("nextActionId");
			int notifID = bundle.getInt("notifID");
			String jsonobjstr = bundle.getString("jsonobjstr");
			NotificationManager notificationManager = (NotificationManager) localSdkMainService
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The notification is cancelled before a(...) runs, so it is gone even if that call
			// throws UnsupportedEncodingException.
			notificationManager.cancel(notifID);

			try {
				localSdkMainService.a(groupId, msgId, 
						String.valueOf(nextActionId), jsonobjstr);

			} catch (UnsupportedEncodingException e) {
				// 忽略
			}

		} 
		else if ("com.igexin.sdk.action.INSTALL".equals(action))
        {
          Bundle extras = localIntent.getExtras();
          String appId = extras.getString("appId");
          // Only an appId equal to sdk.b.a.a.c.d.l is acted on; any other appId is dropped
          // silently.
          if (sdk.b.a.a.c.d.l.equals(appId))
          {
            String appKey = extras.getString("appKey");
            String messageId = extras.getString("messageId");
            String taskId = extras.getString("taskId");
            String msgAddress = extras.getString("msgAddress");
            l installLog = new l();
            installLog.a(appId);
            installLog.f(appKey);
            installLog.c(messageId);
            installLog.d(taskId);
            installLog.e(msgAddress);
            localSdkMainService.a(installLog, "10070");
            Uri uri = Uri.parse(extras.getString("uri"));
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
            // context, not an Activity.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localSdkMainService.startActivity(installIntent);
          }
        }
        else if ("com.igexin.sdk.action.execute".equals(action))
        {
          Bundle localBundle = localIntent.getExtras();
          String taskid = localBundle.getString("taskid");
          String messageid = localBundle.getString("messageid");
          String appid = localBundle.getString("appid");
          String pkgname = localBundle.getString("pkgname");
          String jsonobjstr = localBundle.getString("jsonobjstr");

          if (localSdkMainService != null)
          {
            // One key per task id, for example taskid 42 gives EXEC_42, which the lookup below
            // uses to run a task once.
            String key = "EXEC_" + taskid;
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("taskid", taskid);
            localContentValues.put("appid", appid);
            localContentValues.put("key", key);
            Time localTime = new Time();
            localTime.setToNow();
            // format2445 starts with the four-digit year, month and day, so the first eight
            // characters keep only the date.
            localContentValues.put("createtime", localTime.format2445().substring(0, 8));
            try
            {
              cursor = localSdkMainService.v.a("table_message2", new String[] { "key" }, 
                  new String[] { key }, null, null);
              // 同一任务只执行一次
              if ((cursor != null) && (cursor.getCount() == 0))
              {
                // The row is stored before the package check, so a task for another package is
                // also marked and never forwarded later.
                localSdkMainService.v.a("table_message2", localContentValues);
                if (pkgname.equals(localSdkMainService.getPackageName()))
                {
                  if ((messageid != null) && (taskid != null))
                  {
                    Intent serviceIntent = new Intent(localSdkMainService.getApplicationContext(), 
                    		SdkMainService.class);
                    // The action is sent as an extra, not as the Intent action, together with
                    // taskid, messageid and jsonobjstr; appid and pkgname are not forwarded.
                    serviceIntent.putExtra("action", "com.igexin.sdk.action.execute");
                    serviceIntent.putExtra("taskid", taskid);
                    serviceIntent.putExtra("messageid", messageid);
                    serviceIntent.putExtra("jsonobjstr", jsonobjstr);
                    localSdkMainService.getApplicationContext().startService(serviceIntent);
                  }
                }
              }
            }
            catch (Exception e)
            {
              // 忽略
            }
            finally
            {
              if (cursor != null)
                cursor.close();
            }
          }
        }
      }
      else if (msg.what == 11002)
      {
        // 网络切换
        if (sdk.c.a.b.d.c() != null)
        {
          // NETWORK_SWITCH is posted before either branch whenever sdk.c.a.b.d.c() is non-null.
          sdk.b.a.a.f.c.a.a().a(sdk.b.a.a.f.c.c.NETWORK_SWITCH);
          if (!sdk.b.a.a.c.h.F)
          {
            // With h.F false, a_4 is reset to 0 and, only if the service, its b_3 and f() all
            // exist, c() gets a new c_2 before d() is called.
            localSdkMainService.x().a_4 = 0L;
            if (SdkMainService.u() != null && SdkMainService.u().b_3 != null && SdkMainService.f() != null) {
            	sdk.c.a.b.d.c().a(new c_2());
            	sdk.c.a.b.d.c().d();
            }
          }
          else if (System.currentTimeMillis() - sdk.b.a.a.c.h.L > 5000L)
          {
            // Reached when h.F is true and more than 5000 ms have passed since h.L; updating L
            // first throttles, so a switch 3000 ms later does nothing here.
            sdk.b.a.a.c.h.L = System.currentTimeMillis();
            // When x().a returns -2 and F is still true, b(false) runs and F is cleared, so the
            // next switch takes the first branch.
            if (SdkMainService.u() != null
            		&& SdkMainService.u().b_3 != null
            		&& SdkMainService.f() != null
                && (SdkMainService.u().x().a("H-" + sdk.b.a.a.c.h.h(), new sdk.a.a.a.a.a.c()) == (-2))
                && (sdk.b.a.a.c.h.F))
            {
              SdkMainService.u().b(false);
              sdk.b.a.a.c.h.F = false;
            }
          }
        }
      }
      else if (msg.what == 11003)
      {
        // Either outcome of c() ends the handler; the return only skips an empty remainder.
        if (new a(localSdkMainService).c()) return;
        
      }			
  }
}
