/*
 * Key and sync state of one passenger, read from KeyID and DataType.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 常旅客的主键和同步状态
 */
public class SimplePassenger1 {
	@JSONField(name = "KeyID")
	public String keyId;
	@JSONField(name = "DataType")
	public int dataType;
}
