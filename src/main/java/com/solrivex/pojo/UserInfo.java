/*
 * Response whose data object holds one user profile: identifiers, contact details, personal
 * fields, a VIP flag, money and a receiving address. Every profile field is a String, and each
 * setter stores its argument unchanged with no format checking.
 */
package com.solrivex.pojo;

import com.solrivex.base.BaseRespData;

/**
 * 登录/注册/个人信息返回
 */
public class UserInfo extends BaseRespData {
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The fields are public as well as wrapped by getters and setters, so any code holding a Data
	 * can read or overwrite them directly and bypass the accessors. Both paths touch the same
	 * field.
	 */
	public static class Data {
		/**
		 * uid and ucode are two distinct identifier fields, and no link between them is enforced.
		 */
		public String uid;
		public String ucode;
		public String phone;
		public String real_name;
		public String ucard_number;
		public String user_card;
		public String qq;
		public String msn;
		public String email;
		public String birthday;
		public String head_img;
		public String sex;
		/**
		 * is_vip and money are text like the other fields, so a caller testing the flag uses
		 * equals, and a caller doing sums parses money first.
		 */
		public String is_vip;
		public String money;
		public String receiving_address;

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getUcode() {
			return ucode;
		}

		public void setUcode(String ucode) {
			this.ucode = ucode;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getReal_name() {
			return real_name;
		}

		public void setReal_name(String real_name) {
			this.real_name = real_name;
		}

		public String getUcard_number() {
			return ucard_number;
		}

		public void setUcard_number(String ucard_number) {
			this.ucard_number = ucard_number;
		}

		public String getUser_card() {
			return user_card;
		}

		public void setUser_card(String user_card) {
			this.user_card = user_card;
		}

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getMsn() {
			return msn;
		}

		public void setMsn(String msn) {
			this.msn = msn;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getBirthday() {
			return birthday;
		}

		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getHead_img() {
			return head_img;
		}

		public void setHead_img(String head_img) {
			this.head_img = head_img;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getIs_vip() {
			return is_vip;
		}

		public void setIs_vip(String is_vip) {
			this.is_vip = is_vip;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getReceiving_address() {
			return receiving_address;
		}

		public void setReceiving_address(String receiving_address) {
			this.receiving_address = receiving_address;
		}

	}
}
