/*
 * Receives the result of the single upload that InstanceLogService starts. On failure it puts the
 * sent logs back into the store; in both cases it drops the service's log arrays and sets the
 * static flag that releases the service's wait loop.
 */
package com.na517.log.service;

import com.na517.log.request.RequestCallback;
import com.na517.log.util.Logger2;

final class InstanceLogCallback implements RequestCallback {

    final InstanceLogService service ;

    InstanceLogCallback(InstanceLogService service) {
        this.service  = service ;
    }
    @Override
    public final void onFailure() {
        service.cacheStore.insertLogs(service.pendingLogs);
        Logger2.error("onHandleIntent", "onError for post cache logs.");
        // The service's polling loop only ends once this is true, so leaving it out would keep the
        // worker thread blocked forever.
        InstanceLogService.uploadDone = true;
        service.cachedLogs = null;
        service.pendingLogs = null;
    }

    @Override
    public final void onSuccess(String result) {
        Logger2.debug("onHandleIntent","onSuccess for post cache logs.");
        InstanceLogService.uploadDone = true;
        service.cachedLogs = null;
        service.pendingLogs = null;
    }
}
