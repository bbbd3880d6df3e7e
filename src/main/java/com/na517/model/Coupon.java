/*
 * Holds one coupon as fastjson parses it: id, a use flag, face value and validity time, read from
 * capitalised keys.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Coupon implements Serializable {
	private static final long serialVersionUID = 1L;
	@JSONField(name="Id")
	public String id;
	@JSONField(name="IsUse")
	public int isUse;
	@JSONField(name="FaceValue")
	public double faceValue;
	@JSONField(name="ValidTime")
	public String validTime;
}
