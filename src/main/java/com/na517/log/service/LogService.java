/*
 * Runs a daemon Timer that keeps firing LogUploadTask to empty the log store. onCreate creates the
 * store and the timer, which must exist before onStartCommand schedules the task. The static
 * uploadIdle flag lets only one upload run at a time. The task and its callback cancel the timer
 * and stop the service once the retry count, raised by failures and empty reads, goes above 4.
 */
package com.na517.log.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.na517.device.DeviceInfo;
import com.na517.log.db.LogStore;
import com.na517.log.util.Logger2;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class LogService extends Service{

    /**
     * LogUploadTask clears it when it takes the store's rows; the callback or the task's error
     * path sets it again. While it is false, timer ticks do nothing.
     */
    static boolean uploadIdle = true;
    int retryCount = 0;
    LogStore cacheStore = null;
    Timer uploadTimer = null;
    JSONArray cachedLogs = null;
    JSONArray pendingLogs = null;
    private TimerTask uploadTask = new LogUploadTask(this);

    @Override
    public void onCreate() {
        super.onCreate();
        cacheStore = LogStore.getInstance(this);
        uploadTimer = new Timer("upload-log", true);
        Logger2.debug("LogService", "Service ......onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("LogService", "Service ......onStartCommand");
        if (null != intent && intent.getExtras() != null) {
            // For deviceKey "3" the period is DeviceInfo.maxCacheAge seconds, defaulting to 90 s
            // (90000 ms) when it is not positive, after a 3 s delay. For "2" the task runs every
            // second after 5 s. Any other key schedules nothing.
            if (DeviceInfo.deviceKey.equals("3")) {
                if (DeviceInfo.maxCacheAge <= 0) {
                    DeviceInfo.maxCacheAge = 90;
                }
                uploadTimer.schedule(uploadTask, 3000,DeviceInfo.maxCacheAge * 1000);
            } else if (DeviceInfo.deviceKey.equals("2")) {
                uploadTimer.schedule(uploadTask, 5000, 1000);
            }
        }
        return super.onStartCommand(intent, flags, Service.START_NOT_STICKY);
    }

    static int[] getLogIds(JSONArray logs){
        int ids[] = new int[logs.length()];
        try {
            for (int i = 0; i < logs.length(); i++) {
                ids[i] = logs.getJSONObject(i).getInt("id");
            }
        } catch (JSONException e) {
            Logger2.error("LogService","exception:"+e.getMessage());
        }
        return ids;
    }
    @Override
    public IBinder onBind(Intent arg0) {
        Logger2.debug("LogService","Service ......onBind");
        return null;
    }


}
