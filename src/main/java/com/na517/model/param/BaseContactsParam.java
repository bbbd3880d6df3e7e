/*
 * Contact name and phone, kept private behind getters and setters. The JSONField annotations map
 * them to the request keys Name and Tel.
 */
package com.na517.model.param;

import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;

/**
 * 联系人
 */
public class BaseContactsParam implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "Name")
	private String name;
	@JSONField(name = "Tel")
	private String tel;

	public String getName() {
		return name;
	}

	public String getTel() {
		return tel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
