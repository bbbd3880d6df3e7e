/*
 * Static entry point that turns page lifecycle moments and user events into log payloads built by
 * LogBuilder and queued through LogSender. Settings are written to the LogStore config table and
 * also copied into static DeviceInfo fields, which hold the live values. Timing lives in shared
 * DeviceInfo fields: onStartLoading and onStopLoading measure first-screen time, onResume sets the
 * session start that onPause reports, and a nonzero homePressedTime lets onResume decide whether
 * to send a wake log. onResume registers the HOME broadcast receiver and onUnRegister removes it,
 * so the two calls are expected in pairs.
 */
package com.na517.log;

import android.content.Context;
import android.content.IntentFilter;

import com.na517.device.DeviceInfo;
import com.na517.log.sender.LogSender;
import com.na517.log.crash.CrashHandler;
import com.na517.log.db.LogStore;
import com.na517.log.util.ContextInfo;
import com.na517.log.util.LogBuilder;
import com.na517.log.util.Logger2;
import com.na517.log.receiver.HomeReceiver;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Mob517NaAgent {

	 public static final String TAG = "Mob517NaAgent";
	 /**
	  * One shared receiver instance, so onUnRegister removes the very object that onResume
	  * registered.
	  */
	 private static HomeReceiver mHomeKeyReceiver = new HomeReceiver();
	 /**
	  * Matches the close-system-dialogs broadcast, which is what onResume listens for.
	  */
	 private static IntentFilter mHomeFilter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");

	 public Mob517NaAgent(){
	}

	 /**
	  * Set whether to catch all uncaught exception.
	  * @param context   Context
	  * @param catchAll  Enable catch any exception
	  */
	 public static void setCatchUncaughtException(Context context, boolean catchAll){
	        // The flag is stored as the text "true" or "false". Turning it off only logs; it does
	        // not restore any earlier handler.
	        LogStore.getInstance(context).saveConfig("CatchAllException", String.valueOf(catchAll));
	        if(catchAll){
	            Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(context));
	            Logger2.info(TAG, "已设置处理未捕获异常处理器");
	        }else{
	            Logger2.info(TAG, "已关闭处理未捕获异常处理器");
	        }
	    }

	 /**** 设置输出调试 ****/
	 public static void setDebugMode(Context context,boolean enabled){
	 	LogStore.getInstance(context).saveConfig("DebugMode", String.valueOf(enabled));
	 	// The persisted value and the in-memory flag are set together so the change takes effect
	 	// at once.
	 	DeviceInfo.enabled =enabled;
	 }

	 /**** 设置日志上传地址 ****/
	 public static void setURL(Context context,String url){
	 	LogStore.getInstance(context).saveConfig("url", url);
	 	// The in-memory URL is what LogUploader uses. It falls back to this stored "url" entry
	 	// only when the in-memory value is empty.
	 	DeviceInfo.logUploadUrl= url;
	 }

	 /**
	  * 页面首屏开始加载
	  * @param context context
	  */
	 public static void onStartLoading(Context context){
	     long currentTime = System.currentTimeMillis();
	     DeviceInfo.loadStartTime = currentTime;
	 }

	 /**
	  * 页面首屏加载结束
	  * @param context context
	  */
	 public static void onStopLoading(Context context){
	     long currentTime = System.currentTimeMillis();
	     // Needs onStartLoading to have run first. For example, a start at 10 000 ms and a stop at
	     // 11 200 ms give 1200 ms.
	     DeviceInfo.firstScreenTime = currentTime - DeviceInfo.loadStartTime;

	 }
	 /**
	  * Set resume time for activity.
	  */
	 public static void onResume(Context context){
	        if(DeviceInfo.homePressedTime != 0){
	            long currentTime = System.currentTimeMillis();
	            // Elapsed milliseconds since HOME was pressed, narrowed to int.
	            int diffTime = (int) (currentTime - DeviceInfo.homePressedTime);
	            // The threshold is stored in seconds and defaults to "30". A stored value that is
	            // not an integer makes Integer.valueOf throw.
	            int awrenTime = Integer.valueOf(LogStore.getInstance(context).getConfig("awren_time", "30"));
	            // With the default of 30 s, an absence of 45 000 ms exceeds 30 000, so a wake log
	            // is sent. An absence of 20 000 ms sends nothing.
	            if(diffTime > awrenTime * 1000){
	                final String timeStr = LogBuilder.buildWakeLog(context);
	                LogSender.send(context,timeStr);
	                Logger2.info(TAG,"唤醒日志已上传");
	            }
	            // Reset so the wake check runs only once per return; a zero homePressedTime skips it
	            // entirely.
	            DeviceInfo.homePressedTime = 0;
	        }
	        // onPause reads this as the start of the session it reports.
	        DeviceInfo.sessionStartTime = System.currentTimeMillis();

	        // A registration failure is only logged, so onResume still finishes normally, with the
	        // session start time already set.
	        try {
	            Logger2.info(TAG,"HOME按键广播已注册");
	            context.registerReceiver(mHomeKeyReceiver, mHomeFilter);
	        }catch (Exception e){
	            Logger2.info(TAG, e.getMessage());
	        }
	    }

	 /**
	  * Set pause time for activity.
	  */
	 public static void onPause(Context context){
	        final long sessionEndTime = System.currentTimeMillis();
	        // The pause log carries the session span and the first-screen time measured for this
	        // page.
	        final String timeStr = LogBuilder.buildPauseLog(context, DeviceInfo.sessionStartTime, sessionEndTime, DeviceInfo.firstScreenTime);
	        LogSender.send(context,timeStr);
	        Logger2.info(TAG,"页面暂留日志已上传.");
	        DeviceInfo.appVersionCode = ContextInfo.getAppVersionCode(context);
	        // Cleared so that a later page which never calls onStopLoading reports 0 rather than
	        // this page's value.
	        DeviceInfo.firstScreenTime = 0l;
	    }

	 public static void onStart(Context context){
	        // Two uploads per start, the device description first and then the start log.
	        final JSONObject startLog = LogBuilder.buildStartLog(context);
	        final String deviceInfo = LogBuilder.buildDeviceLog().toString();
	        LogSender.send(context, deviceInfo);
	        LogSender.send(context, startLog);
	        Logger2.info(TAG, "启动日志已上传.");
	        DeviceInfo.appVersionCode = ContextInfo.getAppVersionCode(context);
	    }

	 /**
	  * Upload an error log.
	  * @param eventstr  error description.
	  */
	 public static void onError(Context context, String eventstr) {
	        final String eventLog = LogBuilder.buildErrorLog(context, eventstr);
	        LogSender.send(context,eventLog);
	        Logger2.info(TAG,"异常日志已上传");
	    }

	 /**
	  * Upload an exception log.
	  * @param e  Any exception object.
	  */
	 public static void onException(Context context, Throwable e) {
	        final String eventLog = LogBuilder.buildExceptionLog(context, e);
	        LogSender.send(context,eventLog);
	        Logger2.info(TAG,"异常日志已上传");
	    }

	 /**
	  * Set click event touched by user.
	  * @param eventId  event id.
	  */
	 public static void onClick(Context context, String eventId) {
	        final String eventLog = LogBuilder.buildEventLog(context, eventId);
	        LogSender.send(context,eventLog);
	        Logger2.info(TAG, "点击事件(编号:"+eventId+")的事件已上传");
	    }

	 /**
	  * Set click event touched by user.
	  * @param eventId     event id.
	  * @param map         event parameters.
	  */
	 public static void onClick(Context context, String eventId,Map map) {
	        try {
	            JSONObject jsonObj = new JSONObject();
	            // Every map entry is copied into one JSON object, and its text becomes the event's
	            // parameters.
	            Set<Map.Entry<String, Object>> sets = map.entrySet();
	            for(Map.Entry<String, Object> entry : sets){
	                jsonObj.put(entry.getKey(), entry.getValue());
	            }
	            final String eventLog = LogBuilder.buildEventLog(context, eventId,jsonObj.toString());
	            LogSender.send(context, eventLog);
	            Logger2.info(TAG, "点击事件(编号:"+eventId+",参数:"+(jsonObj)+")的事件已上传");
	        } catch (JSONException e){
	        	// On a JSONException nothing is sent. The stack trace is only printed.
	        	e.printStackTrace();
	        }
	    }

	 public static void onUnRegister(Context context){
	        // Unregistering a receiver that is not registered throws IllegalArgumentException on
	        // Android. That is caught here and only logged.
	        try {
	            Logger2.info(TAG,"HOME广播被取消");
	            context.unregisterReceiver(mHomeKeyReceiver);
	        }catch (Exception e){
	            Logger2.info(TAG, e.getMessage());
	        }
	    }
}
