/*
 * A city with its id and name, as two plain properties.
 */
package com.solrivex.entity;

import java.io.Serializable;

/**
 * A hotel destination city, stored in the local city table: id = CityCode, name = CityName.
 */
public class CityBean implements Serializable {

	/**
	 * The fixed version number keeps serialized copies readable while the field set stays the
	 * same.
	 */
	private static final long serialVersionUID = 0;

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
