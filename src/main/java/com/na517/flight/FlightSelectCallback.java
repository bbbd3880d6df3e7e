/*
 * Network callback for the seat class request of FlightSelectActivity. onStart shows a progress
 * message from the loading_data string. onError cancels pending requests through NetworkManager
 * and then shows the load error. onSuccess hands the reply to onSeatClassLoaded.
 */
package com.na517.flight;

import com.na517.net.NAError;
import com.na517.net.NetCallback;
import com.na517.net.NetworkManager;
import com.na517.util.Na517Resource;

final class FlightSelectCallback implements NetCallback {
    final FlightSelectActivity activity;
    
    FlightSelectCallback(FlightSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        NetworkManager.showProgress(Na517Resource.getIdByName(this.activity.activity, "string", "loading_data"));
    }

    @Override
    public final void onError(NAError error) {
        // Pending requests are cancelled before the error view is shown.
        NetworkManager.cancelRequests();
        
        FlightSelectActivity.showLoadError(this.activity, error);
    }

    @Override
    public final void onSuccess(String result) {
        // The raw response string goes to onSeatClassLoaded unparsed.
        FlightSelectActivity.onSeatClassLoaded(this.activity, result);
    }
}
