package com.na517.net;

/**
 * 客户端请求信息
 *
 */
public final class NetRequest {

	/**
	 * 请求参数
	 */
	public String param;

	/**
	 * 方法名
	 */
	public String action;

	/**
	 * 回调接口
	 */
	public NetCallback callback;
	
	/**
	 * 服务器返回结果
	 */
	public String responseJson;
}
