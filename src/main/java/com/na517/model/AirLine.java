/*
 * Holds one airline's short name, code, full name, logo URL and phone number. Fastjson maps them
 * from the JSON keys simple_name, code, name and phone. airImg carries no @JSONField, so it is not
 * renamed the way the others are.
 */
package com.na517.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.util.StringUtils2;

import java.io.Serializable;

/**
 * 航空公司实体
 *
 */
public class AirLine implements Serializable{
	private static final long serialVersionUID = 1L;

	/**	航空公司简称 */
	@JSONField(name="simple_name") private String simpleName;
	// 航联代码
	@JSONField(name="code") private String airCode;
	//航联名称
	@JSONField(name="name") private String airName;
	//航联log的url
	private String airImg;
	//航联电话号码
	@JSONField(name="phone") private String phone;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getAirCode() {
		return airCode;
	}

	public String getAirImg() {
		return airImg;
	}

	public String getAirName() {
		return airName;
	}

	/**
	 * Returns "" whenever StringUtils2.isBlank reports the phone as blank, and the stored value
	 * otherwise; getSimpleName does the same for the short name.
	 */
	public String getPhone() {
		return StringUtils2.isBlank(phone) ? "" : phone;
	}

	public String getSimpleName() {
		return StringUtils2.isBlank(simpleName) ? "" : simpleName;
	}

	public void setAirCode(String airCode) {
		this.airCode = airCode;
	}

	public void setAirImg(String airImg) {
		this.airImg = airImg;
	}

	public void setAirName(String airName) {
		this.airName = airName;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}
}
