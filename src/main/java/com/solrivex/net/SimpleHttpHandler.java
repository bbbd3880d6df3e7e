/*
 * Drives a loading dialog over the life of a JSON request: it is created on start, dismissed on
 * finish, and every failure is logged and shown as a short toast. JSON success parsing is left to
 * JsonHttpResponseHandler and its subclasses.
 */
package com.solrivex.net;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.solrivex.tools.LoadingDialog;
import com.solrivex.tools.Logger;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON 回调：请求时显示加载框，结束时关闭，失败时提示
 */
public class SimpleHttpHandler extends JsonHttpResponseHandler {
	private static final String TAG = "SimpleHttpHandler";
	private Context context;
	private String loadingMsg;
	private LoadingDialog loadingDialog;

	public SimpleHttpHandler(Context context, String loadingMsg) {
		this.context = context;
		this.loadingMsg = loadingMsg;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A dialog is made only if a message was given and the context is an Activity that is not
		// finishing. Other contexts get no dialog.
		if (loadingMsg != null && context instanceof Activity
				&& !((Activity) context).isFinishing()) {
			loadingDialog = new LoadingDialog(context, loadingMsg);
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		if (loadingDialog != null && loadingDialog.isShowing()) {
			// dismiss is wrapped, so an exception thrown there is only logged and the rest of
			// onFinish still runs.
			try {
				loadingDialog.dismiss();
			} catch (Exception e) {
				Logger.e(TAG, e.toString());
			}
		}
		// The field is cleared, so a reused handler makes a fresh dialog on its next start.
		loadingDialog = null;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		fail(statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONArray errorResponse) {
		fail(statusCode, throwable);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		fail(statusCode, throwable);
	}

	/**
	 * All three failure overloads end here. The same toast shows for every status code and error.
	 */
	private void fail(int statusCode, Throwable throwable) {
		Logger.e(TAG, "request failed: " + statusCode + " " + throwable);
		if (context != null) {
			Toast.makeText(context, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
	}
}
