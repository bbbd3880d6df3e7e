/*
 * A login status reply holding a status code, a config flag that stays 0 when the key is absent, a
 * user name, and Token bound under its own name.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;

public class UOnline {

	@JSONField(name = "Status")
	public int nStatus;
	
	//配置标志位
	@JSONField(name = "ConfigFlag")
	public int configFlag=0;
	
	@JSONField(name = "UName")
	public String UName;
	
	public String Token;

}
