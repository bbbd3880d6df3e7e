/*
 * Posts one log payload as a JSON object to the upload URL through a shared Volley request queue.
 * The server's reply is then routed to JsonResponseListener or ErrorResponseListener, which report
 * back to the caller's callback. The method returns true as soon as the request is queued, not
 * when the request is delivered.
 */
package com.na517.log.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.na517.device.DeviceInfo;
import com.na517.log.db.LogStore;
import com.na517.log.util.Logger2;
import com.na517.log.util.StringUtils2;

import org.json.JSONObject;

public final class LogUploader {

	private static RequestQueue requestQueue = null;

	public static boolean send(Context context, String content, RequestCallback callback) {
		boolean stateOk = false;
		if (context != null) {
			try {
				// Content that is not a JSON object throws here. Then onFailure is called and
				// false is returned.
				JSONObject obj = new JSONObject(content);
				Logger2.info("Request", "param content:" + obj.toString());

				// Fills an empty in-memory URL from the stored "url" setting, falling back to the
				// built-in default. The result is cached in DeviceInfo for later calls.
				if (StringUtils2.isEmpty(DeviceInfo.logUploadUrl)) {
					DeviceInfo.logUploadUrl = LogStore.getInstance(context).getConfig("url",
							"http://stats.example/TongJiAppService.ashx");
				}
				Logger2.info("Request", "logUrl=" + DeviceInfo.logUploadUrl);
				//真正的进行日志上传
				Response.Listener<JSONObject> jListener = new JsonResponseListener(callback);
				Response.ErrorListener errListener = new ErrorResponseListener(content, callback);
				JsonObjectRequest jReq = new JsonObjectRequest(DeviceInfo.logUploadUrl, obj,
						jListener, errListener);

				// The queue is created once, on first use, from the given context, and is reused
				// by every later send.
				if (requestQueue == null) {
					requestQueue = Volley.newRequestQueue(context);
				}
				requestQueue.add(jReq);//添加请求到请求队列
				// Reached only after the request is queued. A null context skips everything and
				// returns false without calling the callback.
				stateOk = true;
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onFailure();
				}
			}
		}
		return stateOk;
	}

}
