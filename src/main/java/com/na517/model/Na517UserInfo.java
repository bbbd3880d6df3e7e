/*
 * Serializable user and trip defaults: departure date, cities, ID type and number, name and phone,
 * all held as text.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 宿主传入的用户信息
 */
public class Na517UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 出发日期, epoch ms 文本 */
	public String orgDate;
	public String orgCity;
	public String dstCity;
	public String idType;
	public String userIdNumber;
	public String userName;
	public String userPhone;
}
