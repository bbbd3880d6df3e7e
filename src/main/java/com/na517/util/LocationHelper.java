/*
 * Answers a location request by posting a one-shot task to the main looper. That task reports the
 * static city, or a failure when city is blank. The started flag links the calls: stopLocation
 * before the task runs suppresses the answer, and the task clears the flag so each start yields at
 * most one callback.
 */
package com.na517.util;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

/**
 * 定位。The location SDK is not part of the build: a started location answers, on the main
 * thread, with the device's fixed city (the stand-in BDLocation), unless it was stopped first.
 */
public class LocationHelper {
	/** 定位得到的城市 */
	public static String city = "北京市";

	/**
	 * Bound to the main looper, so callbacks arrive on the main thread whichever thread calls
	 * startLocation.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationCallback callback;
	private boolean started;

	public void setCallback(LocationCallback callback) {
		this.callback = callback;
	}

	public void startLocation() {
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The callback is read when the task runs, so setCallback may still be called
				// after startLocation, as long as it happens before the task runs.
				if (!started || callback == null) {
					return;
				}
				started = false;
				if (StringUtils2.isBlank(city)) {
					callback.onLocationFailed();
				} else {
					callback.onLocationReceived(new BDLocation(city));
				}
			}
		});
	}

	public void stopLocation() {
		started = false;
	}
}
