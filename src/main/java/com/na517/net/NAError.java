package com.na517.net;

/**
 * 接口调用错误
 */
public class NAError {
	
	/**
	 * 错误码 
	 */
	public int code;
	
	/**
	 * 错误信息
	 */
	public String message;
}
