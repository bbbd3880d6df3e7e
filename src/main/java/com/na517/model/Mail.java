/*
 * Serializable delivery option with a display name, numeric type, price and isSelected flag.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 报销凭证的邮寄方式
 */
public class Mail implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 显示的名称 */
	public String mailType;
	public int mailIntegerType;
	public int price;
	public boolean isSelected;
}
