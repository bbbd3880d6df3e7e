/*
 * A reply status: the IsNeedNotify key is read into result as an int, and ErrMsg into resultMsg.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Result implements Serializable{
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "IsNeedNotify")
	public int result;
	
	@JSONField(name = "ErrMsg")
	public String resultMsg;
}
