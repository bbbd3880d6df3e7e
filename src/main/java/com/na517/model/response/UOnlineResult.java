/*
 * Plain holder for a UOnline response; the fields are filled from outside and the class has no
 * logic.
 */
package com.na517.model.response;


/**
 * UOnline 返回
 */
public class UOnlineResult {
	public int r;
	public int err;
	public String errMsg;
	public UOnline d;
}
