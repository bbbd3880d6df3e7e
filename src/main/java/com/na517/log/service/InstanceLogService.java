/*
 * Sends the store's cached log rows, together with one new log taken from the intent, as one
 * upload on the IntentService worker thread. onHandleIntent reads every row and deletes it by id
 * under a class lock, turns each row's "content" string into a JSON object, and appends the
 * intent's "Content" extra. It then wraps the batch with LogBuilder and passes it to LogUploader
 * with an InstanceLogCallback. After that it polls the static uploadDone flag every 500 ms, so the
 * thread waits until the callback or a JSON error sets the flag.
 */
package com.na517.log.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import com.na517.log.db.LogStore;
import com.na517.log.request.LogUploader;
import com.na517.log.util.LogBuilder;
import com.na517.log.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstanceLogService extends IntentService {
    LogStore cacheStore = null;
    JSONArray cachedLogs = null;
    JSONArray pendingLogs = null;
    // 上传是否完成
    static boolean uploadDone = false;

    public InstanceLogService() {
        super("InstanceLogService");
        cacheStore = LogStore.getInstance(this);
        Logger2.debug("InstanceLogService", "constructor called.");
    }

    /**
     * Collects each row's "id" in order; if a row has no integer id the loop stops and the
     * remaining slots keep their default 0.
     */
    private static int[] getLogIds(JSONArray logs) {
        int ids[] = new int[logs.length()];
        try {
            for (int i = 0; i < logs.length(); i++) {
                ids[i] = logs.getJSONObject(i).getInt("id");
            }
        } catch (JSONException e) {
            Logger2.error("InstanceLogService", e.getMessage());
        }
        return ids;
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        Logger2.info("onHandleIntent","开始处理..............");
        try {
            uploadDone = false;
            String data = intent.getExtras().getString("Content");
            // Holding the class lock across the read and the delete stops another run that takes
            // the same lock from reading the same rows between the two calls.
            synchronized (InstanceLogService.class) {
                cachedLogs = cacheStore.getLogs();
                cacheStore.deleteLogs(getLogIds(cachedLogs));
            }
            pendingLogs = new JSONArray();
            for (int i = 0; i < cachedLogs.length(); i++) {
                pendingLogs.put(new JSONObject(cachedLogs.getJSONObject(i).getString("content")));
            }
            pendingLogs.put(new JSONObject(data));
            JSONObject mailData = LogBuilder.build(pendingLogs);
            Logger2.info("onHandleIntent", "sendParams:" + mailData.toString());
            LogUploader.send(this, mailData.toString(), new InstanceLogCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
            // 没有发起上传，不再等待回调
            uploadDone = true;
        }
        while (uploadDone == false) {
            Logger2.debug("onHandleIntent","正在等待.........");
            SystemClock.sleep(500);
        }
    }
}
