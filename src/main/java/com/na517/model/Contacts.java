/*
 * Describes a frequent contact, adding a delivery address, post code and delivery type to
 * BaseContactsParam's fields. Static helpers save and read a default contact's name and phone
 * through SPUtils, and parse a JSON array of contacts with fastjson. Saving and reading build
 * SPUtils from loginName, so both must pass the same login to reach the same values.
 */
package com.na517.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;
import com.na517.model.param.BaseContactsParam;
import com.na517.util.SPUtils;
import com.na517.util.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 常用联系人信息
 *
 */
public class Contacts extends BaseContactsParam implements Serializable{

	public static final String DEFALUT_NAME = "defalut.name";
	public static final String DEFALUT_TEL = "defalut.tel";
	public static final String DEFALUT_POS = "defalut.postion";


	private static final long serialVersionUID = 1L;

	@JSONField(name="Address")
	private String address;

	@JSONField(name="PostCode")
	private String addressCode;

	@JSONField(name="DeliveryType")
	private int mailType;

	//是否选中 true 是,false否
	private String selected;

	public String getAddress() {
		return address;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public int getMailType() {
		return mailType;
	}

	public String getSelected() {
		return selected;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public void setMailType(int mailType) {
		this.mailType = mailType;
	}

	public void setSelected(String selected) {
		this.selected = selected;
	}

	/**
	 * 保存常用联系人到SharedPreferences
	 */
	public static void saveDefalutContactsSharedPrefs(Context act, Contacts defalutContacts, String loginName) {
		// Only name and tel are written. Address, post code and delivery type are not saved, so a
		// contact read back has just those two fields set.
		SPUtils spUtils = new SPUtils(act, loginName);
		spUtils.setValue(DEFALUT_NAME, defalutContacts.getName());
		spUtils.setValue(DEFALUT_TEL, defalutContacts.getTel());
	}

	/**
	 * 从Share中拿取常用联系人
	 */
	public static Contacts readDefalutContactsSharedPrefs(Context act, String loginName) {
		SPUtils spUtils = new SPUtils(act, loginName);

		Contacts defalutContacts = null;
		// A contact is returned only when both name and tel are non-empty. A missing name gives
		// null, and so does a stored name whose tel is empty.
		String name = spUtils.getValue(DEFALUT_NAME, null);
		if (!TextUtils.isEmpty(name)) {
			defalutContacts = new Contacts();
			defalutContacts.setName(name);

			String tel = spUtils.getValue(DEFALUT_TEL, null);
			if (!TextUtils.isEmpty(tel)) {
				defalutContacts.setTel(tel);
			} else {
				defalutContacts = null;
			}
		}
		return defalutContacts;

	}

	public static ArrayList<Contacts> parseContactInfo(String contactString) {

		ArrayList<Contacts> contactInfo = null;
		// Blank input returns null rather than an empty list. The first parse sits outside the
		// try, so text that is not a JSON array throws to the caller; only the second, typed parse
		// is caught and turned into null.
		if(StringUtils2.isBlank(contactString))
			return contactInfo;
		Log.e("ConfigUtils", "contactString=" + contactString);
		JSONArray jsonArray = JSON.parseArray(contactString);
		try {
			// The array is serialised again and parsed a second time, now into Contacts objects. A
			// failure of the ArrayList cast is caught by the same handler.
			contactInfo = (ArrayList<Contacts>) JSON.parseArray(jsonArray.toString(), Contacts.class);
		} catch (Exception e) {
			e.printStackTrace();
			contactInfo = null;
		}
		return contactInfo;
	}
}
