/*
 * A city or airport entry whose code and name are bound to JSON keys, with spelling and search
 * fields stored under their own names.
 */
package com.na517.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.util.StringUtils2;

import java.io.Serializable;

public class City implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "CityCode")
	public String code;
	@JSONField(name = "CityName")
	public String cname;

	public String qyp;
	public String jpy;
	public String ename; // 英文名称
	public int isap; // 是否是机场
	public int country;
	public String airport;//所属的机场

	// 搜索名称
	public String searchKey;

	/**
	 * Equal when this city's code is non-blank and matches the other's code ignoring case, or else
	 * when this city's name is non-blank and matches the other's name. For example, codes "pek"
	 * and "PEK" match even if the names differ. A null argument or a non-City object gives false.
	 */
	@Override
	public boolean equals(Object object) {

		boolean objValue = false;
		if (object != null && object instanceof City) {
			City city = (City) object;
			if ((!StringUtils2.isBlank(this.code) && this.code
					.equalsIgnoreCase(city.code))
					|| (!StringUtils2.isBlank(this.cname) && this.cname
							.equalsIgnoreCase(city.cname))) {
				objValue = true;
			}
		}
		return objValue;
	}
	
	@Override
	public String toString() {
		return "{city:"+cname+"code:"+code+"}";
	}
}
