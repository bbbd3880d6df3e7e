/*
 * Background service that syncs the user's frequent travellers with the server. onCreate registers
 * the service with Na517App and opens a PassengerDao2; it then stops at once when the
 * available-data flag is 1, or otherwise starts a PassengersUpdateThread. Each static step sends
 * one NetworkManager request whose listener is given the service; the upload and consistency steps
 * set syncSuccess to false and call finishUpdate when building the JSON fails. finishUpdate
 * records the update time, clears the refresh flag, stops the service and broadcasts
 * UPDATE_PASSENGER with updateCount and syncSuccess.
 */
package com.na517.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.alibaba.fastjson.JSON;
import com.na517.Na517App;
import com.na517.model.Passenger;
import com.na517.model.SimplePassenger1;
import com.na517.net.NetworkManager;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.db.PassengerDao;
import com.na517.util.db.PassengerDao2;
import com.na517.util.encrypt.Md5Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassengersService extends Service {
	Context context = this;
	int updateCount = 0;
	boolean syncSuccess = false;
	ArrayList<Passenger> passengers = new ArrayList<Passenger>();
	ArrayList<Passenger> pendingPassengers = new ArrayList<Passenger>();
	ArrayList<Passenger> savedPassengers = new ArrayList<Passenger>();
	PassengerDao passengerDb;
	ArrayList<SimplePassenger1> simplePassengers = new ArrayList<SimplePassenger1>();
	ArrayList<SimplePassenger1> simpleSavedPassengers = new ArrayList<SimplePassenger1>();

	/**
	 * Created with the service, so its callback, PassengersHandlerCallback, runs on the looper of
	 * the thread that constructed the service.
	 */
	Handler handler = new Handler(new PassengersHandlerCallback(this));

	/**
	 * stopSelf only asks the system to stop the service; the broadcast below is still sent from
	 * this call.
	 */
	final void finishUpdate() {

		ConfigUtils.setPassengersUpdateTime(context);
		ConfigUtils.setPassengersRefresh(context, false);
		stopSelf();
		Intent intent = new Intent();
		LogUtils.d("TAG", "updateTotals:==========" + updateCount);
		intent.putExtra("updatePassengerSize", updateCount);
		intent.putExtra("success", syncSuccess);
		intent.setAction("UPDATE_PASSENGER");
		sendBroadcast(intent);
	}

	/**
	 * 从服务器拉取上次修改时间之后的常旅客
	 */
	static void requestPassengers(PassengersService service) {
		// Stops only when the flag is 1 and no user is logged in; otherwise it asks for the first
		// page of up to 100 travellers changed since the stored last modify time.
		if (ConfigUtils.getAvailableData(service.context) == 1 && !ConfigUtils.isUserLogin(service.context)) {
			LogUtils.e("TAG", "\u66f4\u65b0\u5e38\u65c5\u5ba2Service\u6267\u884c,\u7528\u6237\u6ca1\u6709\u767b\u5f55");
			service.stopSelf();
		} else {
			LogUtils.e("TAG",
					"\u66f4\u65b0\u5e38\u65c5\u5ba2Service\u6267\u884c\uff0c\u6b63\u5728\u66f4\u65b0\u5e38\u65c5\u5ba2");
			JSONObject object = new JSONObject();
			try {
				object.put("LastModiTime", service.passengerDb.getLastModifyTime());
				object.put("CurrentPage", 1);
				object.put("PageSize", 100);
				object.put("UserName", ConfigUtils.getUserName(service.context));
				NetworkManager.request(service.context, object.toString(), "Passengers", new PassengersQueryListener(service));
			} catch (JSONException e) {
				TotalUsaAgent.onException(service.context, e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将本地常旅客上传到服务器
	 */
	static void uploadPassengers(PassengersService service, ArrayList list) {
		try {
			LogUtils.e("TAG", "\u6b63\u5728\u540c\u6b65\u672c\u5730\u5e38\u65c5\u5ba2\u81f3\u670d\u52a1\u5668");
			// When the user is not logged in, nothing is sent, and this method does not call
			// finishUpdate.
			if (ConfigUtils.isUserLogin(service.context)) {
				JSONObject object = new JSONObject();
				// fastjson serializes the list and org.json parses it back, so it nests as a JSON
				// array rather than a quoted string.
				object.put("FrequentTravellerList", new JSONArray(JSON.toJSONString(list)));
				object.put("LastModifyTime", TimeUtil.getTime());
				object.put("UserName", ConfigUtils.getUserName(service.context));
				NetworkManager.request(service.context, object.toString(), "AddOrUpdatePassengers", new PassengersUploadListener(service));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			service.syncSuccess = false;
			service.finishUpdate();
			TotalUsaAgent.onException(service.context, e);
		}
	}

	/**
	 * 用本地修改时间的MD5校验本地与服务器常旅客数据是否一致
	 */
	static void checkConsistency(PassengersService service) {
		try {
			LogUtils.e("TAG",
					"\u6b63\u5728\u6821\u9a8c\u5ba2\u6237\u7aef\u4e0e\u5ba2\u6237\u7aef\u6570\u636e\u4e00\u81f4\u6027");
			String modifyTimes = service.passengerDb.getModifyTimes();
			LogUtils.d("TAG", "Time Length:  " + modifyTimes.length());
			// No local modify times means there is nothing to compare, so the sync counts as
			// successful and ends here.
			if (StringUtils2.isBlank(modifyTimes)) {
				service.syncSuccess = true;
				service.finishUpdate();
			} else {
				JSONObject object = new JSONObject();
				object.put("UserName", ConfigUtils.getUserName(service.context));
				// Only an MD5 of the modify-times string is sent, not the records themselves.
				object.put("ModifyTimeMD5", Md5Utils.md5(modifyTimes));
				NetworkManager.request(service.context, object.toString(), "IsPassengersConsistent", new PassengersConsistencyListener(service));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			LogUtils.d("TAG", "\u6821\u9a8c\u5e38\u65c5\u5ba2\u4e00\u81f4\u6027\u51fa\u9519");
			service.syncSuccess = false;
			service.finishUpdate();
			TotalUsaAgent.onException(service.context, e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Na517App.addService(this);
		passengerDb  = new PassengerDao2(context);
		
		if (ConfigUtils.getAvailableData(context) == 1) {
			LogUtils.e("TAG", "\u66f4\u65b0\u5e38\u65c5\u5ba2Service\u6267\u884c");
			stopSelf();
		} else {
			new PassengersUpdateThread(this).start();
		}
	}
}
