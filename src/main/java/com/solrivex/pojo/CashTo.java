/*
 * Pairs a Data record with a Status; every field is public and also has a getter and setter, so it
 * can be read or filled either way. Data keeps all its values as strings, money included.
 */
package com.solrivex.pojo;

/**
 * 提交的对象
 */
public class CashTo {

	
	
	public Data data;
	public Status status;
	
	
	
	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}



	/**
	 * Eight string fields with an accessor pair each; amounts such as money are text, so a caller
	 * must parse them before doing arithmetic.
	 */
	public static class Data{
		
		
		public String uw_type;
		public String uw_bank_card;
		public String uw_bank;
		public String uw_create_time;
		public String uw_alipay_username;
		public String money;
		public String uw_name;
		public String uid;
		
		
		public String getUid() {
			return uid;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		public String getUw_type() {
			return uw_type;
		}
		public void setUw_type(String uw_type) {
			this.uw_type = uw_type;
		}
		public String getUw_create_time() {
			return uw_create_time;
		}
		public void setUw_create_time(String uw_create_time) {
			this.uw_create_time = uw_create_time;
		}
		public String getMoney() {
			return money;
		}
		public void setMoney(String money) {
			this.money = money;
		}
		public String getUw_alipay_username() {
			return uw_alipay_username;
		}
		public void setUw_alipay_username(String uw_alipay_username) {
			this.uw_alipay_username = uw_alipay_username;
		}
		public String getUw_bank() {
			return uw_bank;
		}
		public void setUw_bank(String uw_bank) {
			this.uw_bank = uw_bank;
		}
		public String getUw_bank_card() {
			return uw_bank_card;
		}
		public void setUw_bank_card(String uw_bank_card) {
			this.uw_bank_card = uw_bank_card;
		}
		public String getUw_name() {
			return uw_name;
		}
		public void setUw_name(String uw_name) {
			this.uw_name = uw_name;
		}
		
		
	}
	public static class Status{
		public String msg;
		
		/**
		 * The other response classes here use String status codes, but this one is an int, so it
		 * is compared numerically (code == 0), not with equals; an unset code reads as 0.
		 */
		public int code;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public int getCode() {
			return code;
		}

		public void setCode(int code) {
			this.code = code;
		}
		
		
		
		
	}
	
	
	
	
}
