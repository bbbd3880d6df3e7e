/*
 * Serializable mailing address with the recipient's name and phone. Provice and District keep
 * their capitalized field names.
 */
package com.na517.model;

import java.io.Serializable;

/**
 * 邮寄地址
 */
public class ContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String phone;
	public String Provice;
	public String city;
	public String District;
	public String zipcode;
	public String street;
}
