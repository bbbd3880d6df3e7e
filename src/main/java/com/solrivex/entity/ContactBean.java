/*
 * Holds an order contact's name and mobile number. The capitalised field names are the keys when
 * the object is turned to or from JSON.
 */
package com.solrivex.entity;

import java.io.Serializable;

/**
 * The contact of a hotel order; the field names are the JSON keys.
 */
public class ContactBean implements Serializable {

	private static final long serialVersionUID = 0;

	String Name, Mobile;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

}
