/*
 * Handles the result of each upload started by a timer tick in LogUploadTask. On failure it stores
 * the sent logs again. In both cases it frees uploadIdle for the next tick and clears the
 * service's arrays, and it keeps the service's retry count.
 */
package com.na517.log.service;

import com.na517.log.request.RequestCallback;
import com.na517.log.sender.LogSender;
import com.na517.log.util.Logger2;

final class LogUploadCallback implements RequestCallback {

    final LogUploadTask task;

    LogUploadCallback(LogUploadTask task) {
        this.task = task;
    }

    @Override
    public final void onFailure() {
        Logger2.debug("LogService", "onError for post.");
        task.service.cacheStore.insertLogs(task.service.pendingLogs);
        LogService.uploadIdle = true;
        task.service.cachedLogs = null;
        task.service.pendingLogs = null;
        task.service.retryCount++;
        // Once the count goes above 4, the count is reset, the timer is cancelled and the service
        // stops. That takes five increments with no success in between, from failures here or
        // empty reads in the task, since a success resets the count to 0.
        if (task.service.retryCount > 4) {
            task.service.retryCount = 0;
            LogSender.sending = false;
            LogService.uploadIdle = true;
            task.service.uploadTimer.cancel();
            task.service.stopSelf();
        }
    }


    @Override
    public final void onSuccess(String result) {
        Logger2.debug("LogService","onSuccess for post.");
        task.service.retryCount=0;
        LogService.uploadIdle = true;
        task.service.cachedLogs = null;
        task.service.pendingLogs = null;
    }
}
