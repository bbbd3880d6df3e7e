/*
 * Runs on each Timer tick to upload whatever the log store holds, and skips ticks while
 * LogService.uploadIdle still marks an earlier upload as busy. It reads and deletes every row
 * under the LogService class lock and turns each row's "content" string into a JSON object. It
 * then builds the payload with LogBuilder and sends it with a LogUploadCallback, which frees the
 * flag again when the request finishes.
 */
package com.na517.log.service;

import com.na517.log.request.LogUploader;
import com.na517.log.sender.LogSender;
import com.na517.log.util.LogBuilder;
import com.na517.log.util.Logger2;

import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

final class LogUploadTask extends TimerTask {
    final LogService service ;

    LogUploadTask(LogService service) {
        this.service = service ;
    }

    @Override
    public final void run() {
        if (LogService.uploadIdle) {
            LogService.uploadIdle = false;
            try {
                synchronized (LogService.class) {
                    service.cachedLogs = service.cacheStore.getLogs();
                    service.cacheStore.deleteLogs(LogService.getLogIds(service.cachedLogs));
                }
                // An empty store raises the same retry counter that failed uploads raise. When
                // that counter goes above 4, the timer is cancelled and the service stops.
                if (service.cachedLogs.length() != 0) {
                    service.pendingLogs = new JSONArray();
                    for (int i = 0; i < service.cachedLogs.length(); i++) {
                        JSONObject logJo = service.cachedLogs.getJSONObject(i);
                        if(logJo != null){
                            service.pendingLogs.put(new JSONObject(logJo.getString("content")));
                        }
                    }

                    JSONObject mailData = LogBuilder.build(service.pendingLogs);
                    LogUploader.send(service, mailData.toString(), new LogUploadCallback(this));
                } else {
                    Logger2.debug("LogService", "logArray is empty..");
                    service.retryCount++;
                    if (service.retryCount > 4) {
                        service.retryCount = 0;
                        LogSender.sending = false;
                        LogService.uploadIdle = true;
                        service.uploadTimer.cancel();
                        service.stopSelf();
                    }
                }
            } catch (Exception e) {
                Logger2.error("LogService", "excption:" + e.getMessage());
                LogService.uploadIdle = true;
            }
        }
    }
}
