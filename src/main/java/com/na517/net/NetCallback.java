package com.na517.net;

/**
 * 网络请求回调
 */
public interface NetCallback {

	/**
	 * 请求开始
	 */
	void onStart();
	
	/**
	 * 请求成功
	 * @param result 服务器响应结果字符串
	 */
	void onSuccess(String result);
	
	/**
	 * 请求失败
	 * @param error 错误信息
	 */
	void onError(NAError error);
}
