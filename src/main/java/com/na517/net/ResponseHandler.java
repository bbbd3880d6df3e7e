/*
 * Runs on the handler's thread and turns each message from the network layer into one callback.
 * msg.obj carries the NetRequest, msg.what selects the kind of failure, and for kind 0 msg.arg1
 * carries the server code. Kind 0 may instead resend the request through NetworkManager.request,
 * up to three retries. Otherwise the handler fills an NAError, shows a toast for most kinds, calls
 * onError and then cancels outstanding tasks and the progress dialog. A what value with no case
 * still reaches onError, with code 0.
 */
package com.na517.net;

import android.os.Handler;
import android.os.Message;

import com.na517.util.ConfigUtils;
import com.na517.util.DialogUtils;
import com.na517.util.LogUtils;
import com.na517.util.Na517Resource;
import com.na517.util.ToastUtils;

final class ResponseHandler implements Handler.Callback {

	@Override
	public boolean handleMessage(Message msg) {
		
		LogUtils.e("NetworkUtils", "mTaskHandler:" + Thread.currentThread().getName());// 判断当前线程
		
		LogUtils.e("NetworkUtils", "mTaskHandler  msg.what="+msg.what);
		
		// 获取触发请求
		final NetRequest request = (NetRequest) msg.obj;
		
		// 错误实例
		NAError error = new NAError();
		
		LogUtils.e("NetworkUtils", "mTaskHandler  request.action="+request.action);
		
		switch (msg.what) {
		case 0:
			// Example: arg1 is 65, retryCount is 1 and the user is logged out. The token is
			// cleared, retryCount becomes 2 and the request is sent again. The same 65 with a
			// logged-in user falls to the next branch, which keeps the token.
			if (NetworkManager.retryCount < 3 
					&& (msg.arg1 == 7 || msg.arg1 == 65 || msg.arg1 == 10)
					&& !ConfigUtils.isUserLogin(NetworkManager.context)) {
				// 重试次数小于3,且返回错误码 7、65或10,用户未登录时请求重新尝试
				NetworkManager.retryCount++;
				
				/** 清空验证码，下次再次请求时才会触发的验证码重拿 */
				ConfigUtils.setToken(NetworkManager.context, "", false);
				NetworkManager.request(NetworkManager.context, request.param, request.action, request.callback);
				// Returning here skips onError and the cancel below, so the caller only sees
				// another onStart.
				return true;
				
			// 重试次数小于3,且返回错误码 65或8,请求重新尝试	
			} else if (NetworkManager.retryCount < 3 
					&& (msg.arg1 == 65 || msg.arg1 == 8)) {
					
				NetworkManager.retryCount++;
				
				/** 保留当前验证码重试 */
				ConfigUtils.setToken(NetworkManager.context, ConfigUtils.getToken(NetworkManager.context), false);
				NetworkManager.request(NetworkManager.context, request.param, request.action, request.callback);
				return true;
			} 
			
			// After three retries, or for any other code, handleError builds the error from arg1
			// and the response body.
			error = NetworkManager.handleError(request, msg.arg1);
			break;
		
		/******* 网络未连接 *************************/
		case 1001:
			error.code = 1001;
			error.message = NetworkManager.context.getResources().getString(
					Na517Resource.getIdByName(NetworkManager.context, "string", "no_network"));
			ToastUtils.showToast(NetworkManager.context, error.message);
			break;
		
		/******* 网络请求接口错误通知  *************************/
		case 1002:
			handleNetworkFail(msg, request, error);
			break;
		
		/****** 服务端响应数据为空   **********/
		case 1003:
			handleRespnocnull(msg, request, error);
			break;
			
		case 1004:
			/** 客户端JSON解析错误 */
			handleJsonParseFail(msg, request, error);
			break;
			
		case 1005:
			/** 客户端参数错误 */
			handleClientParams(msg, request, error);
			break;
			
		case 1007:
			error.code = 1007;
			error.message = NetworkManager.context.getResources().getString(
					Na517Resource.getIdByName(NetworkManager.context, "string", "flight_net_error_string"));
			ToastUtils.showToast(NetworkManager.context, error.message);
			break;
			
		/**
		 * 用户上线失败
		 */
		case 5000:
			error.code = 5000;
			error.message = "用户上线失败!";
			ToastUtils.showToast(NetworkManager.context, error.message);
			// Closing this alert runs ReloginClickListener, which sets UONLINE_IS_SUCCESS to 2.
			DialogUtils.showAlert(NetworkManager.context, "提示", "用户上线失败请重新登录使用.", "关闭", new ReloginClickListener(this));
			break;
		}
		
		/** 业务回调 */
		request.callback.onError(error);
		
		// 取消请求
		NetworkManager.cancelRequests();

		return true;
	}

	/**
	 * 处理网络通信错误
	 * @param msg
	 * @param request
	 * @param error
	 */
	private void handleNetworkFail(Message msg, NetRequest request,
			NAError error) {
		error.code = 1002;
		error.message = NetworkManager.context.getResources().getString(
				Na517Resource.getIdByName(NetworkManager.context, "string", "network_fail"));
		ToastUtils.showToast(NetworkManager.context, error.message);
	}
	
	/**
	 * 处理json解析失败
	 * @param msg
	 * @param request
	 * @param error
	 */
	private void handleJsonParseFail(Message msg, NetRequest request,
			NAError error) {
		error.code = 1004;
		error.message = NetworkManager.context.getResources().getString(
				Na517Resource.getIdByName(NetworkManager.context, "string", "json_parse_fail"));
		// Unlike the other helpers, this one shows the toast from the resource ID rather than from
		// the looked-up text; both show the same string.
		ToastUtils.showToastResource(NetworkManager.context, 
				Na517Resource.getIdByName(NetworkManager.context, "string", "json_parse_fail"));
	}
	
	private void handleClientParams(Message msg, NetRequest request,
			NAError error) {
		error.code = 1005;
		error.message = NetworkManager.context.getResources().getString(
				Na517Resource.getIdByName(NetworkManager.context, "string", "client_params_error"));
		ToastUtils.showToast(NetworkManager.context, error.message);
		
	}
	
	private void handleRespnocnull(Message msg, NetRequest request,
			NAError error) {
		error.code = 1003;
		error.message = NetworkManager.context.getResources().getString(
				Na517Resource.getIdByName(NetworkManager.context, "string", "response_null"));
		ToastUtils.showToast(NetworkManager.context, error.message);
	}
}
