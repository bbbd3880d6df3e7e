/*
 * A started service that, on every start, sends the current user name to "SyncDelivery", with
 * SyncAddressNetCallback handling the reply. Binding is not supported, since onBind returns null.
 */
package com.na517.flight;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.na517.Na517App;
import com.na517.net.NetworkManager;
import com.na517.util.ConfigUtils;

public class SyncAddressService extends Service {

	String userName;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The user name is read again on every start, so a changed login is picked up.
		userName = ConfigUtils.getUserName(this);
		JSONObject json = new JSONObject();
		json.put("UserName", userName);
		NetworkManager.request(Na517App.getApplication(), json.toString(), "SyncDelivery", new SyncAddressNetCallback(this));
		return super.onStartCommand(intent, flags, startId);
	}

}
