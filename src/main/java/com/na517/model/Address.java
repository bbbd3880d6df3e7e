/*
 * Plain holder for one row's code, name and city text.
 */
package com.na517.model;


/**
 * 省市区数据库中的一行
 */
public class Address {
	public String code;
	public String name;
	public String city;
}
