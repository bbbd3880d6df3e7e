/*
 * Posts a phone number and message text to the send_msg endpoint through the shared RequestClient,
 * and ignores the result apart from logging it.
 */
package com.solrivex.tools;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solrivex.net.APIMannager;
import com.solrivex.net.RequestClient;

import org.apache.http.Header;

/**
 * 公共网络方法
 */
public class HttpMethodUtils {

	/** 发送短信通知，不关心结果 */
	public static void sendMsg(Context context, String phone, String content) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("content", content);
		// The call returns immediately. The handler only logs the HTTP status code, so callers get
		// no success or failure signal.
		RequestClient.getIns().post(context, APIMannager.send_msg, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Logger.i("sendMsg", "sent " + statusCode);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Logger.e("sendMsg", "failed " + statusCode);
			}
		});
	}
}
