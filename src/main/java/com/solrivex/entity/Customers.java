/*
 * Holds one guest's name, under the capitalised key Name.
 */
package com.solrivex.entity;

import java.io.Serializable;

/**
 * A guest of one room; the field name is the JSON key of the hotel order.
 */
public class Customers implements Serializable {

	private static final long serialVersionUID = 0;

	String Name;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

}
