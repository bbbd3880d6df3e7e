/*
 * Outer reply holding r, err and errMsg, with the payload as JSON text in d.
 */
package com.na517.model.response;


/**
 * 接口返回的外层
 */
public class BaseResult {
	public int r;
	public int err;
	public String errMsg;
	/** 对象会以 JSON 文本放入 */
	public String d;
}
