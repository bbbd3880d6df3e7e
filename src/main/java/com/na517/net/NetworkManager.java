/*
 * Routes each caller request to a sending thread or a queue and turns failures into callbacks.
 * request records the latest context and calls onStart. It then posts message 1001 when the device
 * is offline, or queues the request while ConfigUtils.isTokenValidation holds and uuid is set.
 * Otherwise it starts an ActionRequestTask or hands the request to dispatch. flushPending replays
 * the queue later. Failures come back through the static handler to ResponseHandler, which relies
 * on handleError, retryCount and the shared context. cancelAll dismisses the progress dialog and
 * cancels the tracked tasks.
 */
package com.na517.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.na517.model.response.BaseResult;
import com.na517.uas.TotalUsaAgent;
import com.na517.util.ConfigUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.StringUtils2;
import com.na517.util.ToastUtils;
import com.na517.util.config.Appconfig;
import com.na517.view.LoadingDialog2;

import java.util.ArrayList;

import junit.framework.Assert;

/**
 * 网络请求管理类
 *
 */
@SuppressLint("NewApi")
public final class NetworkManager {

	/**
	 * Replaced on every request call and used for dialogs, toasts, resources and replays, so it
	 * always refers to the most recent caller.
	 */
	static Context context;
	public static String uuid;
	
	/**
	 * Holds the ActionRequestTask instances started by request, so cancelAll can cancel them.
	 */
	static ArrayList<ActionRequestTask> tasks = new ArrayList<ActionRequestTask>();
	
	/**
	 * Incremented by ResponseHandler on each retry. Retries stop once it reaches 3.
	 */
	static int retryCount = 0;
	
	/**
	 * Selects the branch in request. When true, a request is queued while a token check applies;
	 * when false, an ActionRequestTask is started instead.
	 */
	public static boolean online = true;
	
	public static ArrayList<NetRequest> pendingRequests = new ArrayList<NetRequest>();
	
	/**
	 * Created with no Looper argument, so the Handler binds to the Looper of the thread that first
	 * loads this class. ResponseHandler runs there.
	 */
	static Handler handler = new Handler(new ResponseHandler());
	
	/**
	 * Replays each queued request through request with the stored context and clears the list once
	 * the last one has been sent. An empty list does nothing.
	 */
	public static synchronized void flushPending() {
		
		LogUtils.e("NetworkUtils", "doWatiRequest size="+pendingRequests.size());
		for (int i = 0; i < pendingRequests.size(); i++) {
			NetRequest request = pendingRequests.get(i);
			request(context, request.param, request.action, request.callback);
			if(i == pendingRequests.size() -1) pendingRequests.clear();
		}
	}
	
	/** 正在加载数据的ProgressDialog */
	private static LoadingDialog2 progressDialog;
	
	/**
	 * 显示进度框
	 * 
	 * @param messageResId 提示消息资源ID
	 */
	public static void showProgress(int messageResId) {
		
		// The dialog is built once with the context held at that moment and reused by later calls
		// until cancelAll clears it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog2(
					context, 
					Na517Resource.getIdByName(context, "style", "ProgressDialog"), 
					context.getResources().getString(messageResId));
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// The listener is reattached on each call, so the back key always runs cancelAll.
		progressDialog.setOnKeyListener(keyListener);
		
	}
	
	/**
	 * 描述：网络请求返回监听
	 */
	private static DialogInterface.OnKeyListener keyListener = new ProgressKeyListener();
	
	/**
	 * 发送请求消息给指定的接口活动指定的对象 <br>
	 * <b>注意:</b>请求中所有的动作由此类自动完成 
	 * 
	 * @param param 请求参数内容
	 * @param action 请求接口类型
	 * @param callback 请求回调接口
	 */
	@SuppressLint("NewApi")
	public final static void request(Context mContext, String param, String action, NetCallback callback) {
		// 非正式版时参数验证
		if (Appconfig.DEBUG) {
			// These assertions run only in debug builds. In release builds a null callback throws
			// at onStart below.
			Assert.assertNotNull("param不能为空", param);
			Assert.assertNotNull("action不能为空", action);
			Assert.assertNotNull("callback不能为空", callback);
		}
		context = mContext;
		// 设置请求对象
		final NetRequest request = new NetRequest();
		request.action = action;
		request.param  = param;
		request.callback = callback;

		// 通知客户端请求开始
		callback.onStart();

		if (NetworkClient.isOnline()) {
			if(online){
				LogUtils.e("NetworkUtils", "start isOnline=true");
				if (Appconfig.DEBUG) {
					LogUtils.e("NetworkUtils", "start online mUuid="+uuid);
				}
				LogUtils.e("NetworkUtils", "start online ConfigUtils.isTokenValidation(mContext)="+ConfigUtils.isTokenValidation(context));
				// When a token check is pending and the uuid is known, the request waits in
				// pendingRequests for flushPending instead of being sent.
				if (ConfigUtils.isTokenValidation(context) && !StringUtils2.isBlank(uuid)) {
					pendingRequests.add(request);
					
					LogUtils.e("NetworkUtils", "start 线上验证码中. action="+ request.action+",size="+pendingRequests.size());
				} else {
					LogUtils.e("NetworkUtils", "start online");
					dispatch(request);
				}
			} else if (ConfigUtils.isTokenValidation(context) && !StringUtils2.isBlank(uuid)) {
				LogUtils.e("NetworkUtils", "else  DoTask task ");
				ActionRequestTask task = new ActionRequestTask(request);
				// From API 11 on, execute runs AsyncTasks one at a time, so the thread pool
				// executor is named here to let tasks run in parallel.
				if (11 <= Build.VERSION.SDK_INT) {//是否是3.0以上
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
				} else {
					task.execute();
				}
				tasks.add(task);
			} else {
				if (Appconfig.DEBUG) {
					LogUtils.d("NetworkUtils","else if Token : "+ ConfigUtils.getToken(context));
				}
				dispatch(request);
			}
		} else {// 网络未连接
			// Offline requests never reach the network. Message 1001 makes ResponseHandler show a
			// toast and call onError.
			handler.obtainMessage(1001, request).sendToTarget();
		}

	}
	/**
	 * 以JSON对象接收结果的请求回调
	 */
	public interface OnResponseListener {
		/**
		 * @param state true 成功
		 * @param msgObj 成功时为返回的数据，失败时含错误信息"Message"
		 */
		void onResponse(boolean state, com.alibaba.fastjson.JSONObject msgObj);
	}

	/**
	 * 发送请求，结果以JSON对象交给listener
	 */
	public final static void request(Context mContext, String param, String action, OnResponseListener listener) {
		// Wraps the listener in ResponseListenerCallback so both overloads share one path.
		request(mContext, param, action, new ResponseListenerCallback(listener));
	}

	/**
	 * 根据错误码生成错误信息
	 * @param request
	 * @param code
	 * @return
	 */
	static NAError handleError(NetRequest request, int code) {
		
		// 错误实例
		NAError error = new NAError();

		// 重试次数小于3,且返回错误码 7或10
		if (retryCount < 3 && (code == 7 || code == 10)) {
			
			// For codes 7 or 10 with fewer than three retries, a logged-out user gets code 7. A
			// logged-in user only sees a toast, and the error keeps code 0. After three retries
			// these codes fall through to the final branch.
			if (!ConfigUtils.isUserLogin(context)) {
				error.code = 7;
			}else{
				ToastUtils.showToast(context, "会话已经过期，请重新登录");
			}
			
		} else if (code == 3) {
			error.message = context.getResources().getString(
					Na517Resource.getIdByName(context, "string", "no_user_info"));
			error.code = 3;
			ToastUtils.showToastResource(context, 
					Na517Resource.getIdByName(context, "string", "no_user_info"));
			
		} else if (code == 9999) {
			error.code = 9999;
			error.message = context.getResources().getString(
					Na517Resource.getIdByName(context, "string", "server_error"));
		} 
		//服务器格式错误    服务器发回的格式无法解析
		else if(code==1){
			error.code = 1;
			error.message = context.getResources().getString(
					Na517Resource.getIdByName(context, "string", "server_error"));
			ToastUtils.showToastResource(context,
					Na517Resource.getIdByName(context, "string", "server_format_error"));
		}
		//服务器参数错误
		else if(code ==2){
			error.code = 2;
			error.message = context.getResources().getString(
					Na517Resource.getIdByName(context, "string", "server_error"));
			ToastUtils.showToastResource(context, 
					Na517Resource.getIdByName(context, "string", "server_params_error"));
		}
		else {
			// Unmatched codes pass through unchanged. The message stays null unless the response
			// supplies one.
			error.code = code;
		}
		try {
			// A non-blank response body replaces any message set above with its errMsg. For
			// example, code 9999 with a body carrying errMsg returns that text instead of the
			// server_error string. A parse failure is reported to TotalUsaAgent and the error is
			// still returned.
			if (!StringUtils2.isBlank(request.responseJson)) {
				// 服务端错误信息
				BaseResult baseResult = 
					com.alibaba.fastjson.JSON.parseObject(request.responseJson, BaseResult.class);
				error.message = baseResult.errMsg;
			}
		} catch (Exception e) {
			TotalUsaAgent.onException(context, e);
			e.printStackTrace();
		}

		return error;
	}
	
	public static void cancelRequests() {
		cancelAll();
	}

	/**
	 * 发送网络请求
	 * 
	 * @param request 请求对象
	 */
	static synchronized void dispatch(NetRequest request) {

		// http任务
		new TokenRequestThread(request).start();		
	}
	
	/** 取消线程 */
	public static void cancelAll() {
		// Setting the dialog to null makes the next showProgress build a new one.
		if (progressDialog != null && progressDialog.isShowing() ) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		int size = tasks.size();
		for (int i = 0; i < size; i++) {
			ActionRequestTask actionRequestTask = tasks.get(i);
			// cancel(true) may interrupt a task that is already running.
			if (actionRequestTask != null && !actionRequestTask.isCancelled()) {
				actionRequestTask.cancel(true);}
		}
		
		if (null != tasks ) {
			tasks.clear();
		}
	}
}
