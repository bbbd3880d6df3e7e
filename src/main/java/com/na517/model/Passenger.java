/*
 * Models a passenger as fastjson parses it from capitalised keys. It holds constants for passenger
 * type ("0" to "2") and ID document type (1 to 9), and static helpers that turn those codes into
 * string resource ids through Na517Resource. Two passengers are equal when their name, ID number
 * and passenger type match ignoring case and their ID types are the same. hashCode folds case the
 * same way, so equal passengers always give equal hashes.
 */
package com.na517.model;

import android.content.Context;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.util.Na517Resource;

import java.io.Serializable;

/**
 * 乘客基本信息
 *
 */
public class Passenger implements Serializable {

	/**
	 * 用户类型  0:成人 1:儿童 2:婴儿
	 */
	public static final String USER_TYPE_ADULT = "0";
	public static final String USER_TYPE_CHILD = "1";
	public static final String USER_TYPE_INFANT = "2";

	/**
	 * ID document codes stored in idType. Code 9 has its own case only in the getIdTypeResId
	 * overload that takes the Context first.
	 */
	public static final int ID_TYPE_POSSORT = 2;// 护照
	public static final int ID_TYPE_CARD = 1;// 身份证

	public static final int ID_TYPE_OFFICERS = 3;
	public static final int ID_TYPE_SOLDOERS = 4;//军人证
	public static final int ID_TYPE_TAIWAN = 5;//台湾通行证
	public static final int ID_TYPE_OTHER = 6;//其他证件
	public static final int ID_TYPE_BIRTHDAY = 7;//儿童出生证明
	public static final int ID_TYPE_STUDENT = 8;//学生证
	public static final int ID_HK_MACAO = 9;//港澳通行证

	private static final long serialVersionUID = 1L;

	@JSONField(name = "Qpy")public String qpy;
	@JSONField(name = "Jpy")public String jpy;
	@JSONField(name = "Name")public String name;
	@JSONField(name = "Gender")public String gender;// 男0、女1
	@JSONField(name = "IdType")public int idType;
	@JSONField(name = "IdNo")public String idNumber;// 证件号码
	@JSONField(name = "PhoneNo")public String phoneNo;// 手机号码
	@JSONField(name = "ModifyTime")public String modifyTime;
	@JSONField(name = "PType")public String pType;//用户类型 不为空时，0:成人 1:儿童 2:婴儿
	@JSONField(name = "TicketNo") public String ticketNum;
	@JSONField(name = "PassengerIndex") public int index;
	@JSONField(name = "KeyID") public String keyId;
	public boolean selected;// 用于添加删除时候的标记
	@JSONField(name = "Insurance") public Insurance Insurance;
	@JSONField(name = "InsuranceStatus") public int insuranceStatus;// 保险退保状态	未退保：1000有保险、退保中：1001、退保失败：1002、退保完成：1003
	@JSONField(name = "DataType") public int dataType;
	@JSONField(name = "InsurNum") public int InsurNum;
	@JSONField(name = "InsurNum") public int insuranceSum;//保险的购买数量
	public String insertTime;

	/**
	 * Maps an ID type code to a string resource id. Unknown codes, including 9, fall back to the
	 * "other" resource, unlike the overload that takes the Context first.
	 */
	public static int getIdTypeResId(int idType, Context context) {
		int idTypeName = 0;
		switch (idType) {

			case Passenger.ID_TYPE_CARD:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_card");
				break;
			case Passenger.ID_TYPE_POSSORT:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_passport");
				break;
			case Passenger.ID_TYPE_OFFICERS:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_officers");
				break;
			case Passenger.ID_TYPE_SOLDOERS:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_soldiers");
				break;
			case Passenger.ID_TYPE_TAIWAN:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_taiwan");
				break;
			case Passenger.ID_TYPE_OTHER:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_other");
				break;
			case Passenger.ID_TYPE_BIRTHDAY:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_birthday");
				break;
			case Passenger.ID_TYPE_STUDENT:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_student");
				break;
			default:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_other");
				break;
		}
		return idTypeName;
	}

	/**
	 * Same mapping, plus a case for 9 (book_passenger_id_hk_mac). Any other unknown code, for
	 * example 0, resolves to book_passenger_id_other.
	 */
	public static int getIdTypeResId(Context context , int idType ) {
		int idTypeName = 0;
		switch (idType) {
			case Passenger.ID_TYPE_CARD:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_card");
				break;
			case Passenger.ID_TYPE_POSSORT:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_passport");
				break;
			case Passenger.ID_TYPE_OFFICERS:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_officers");
				break;
			case Passenger.ID_TYPE_SOLDOERS:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_soldiers");
				break;
			case Passenger.ID_TYPE_TAIWAN:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_taiwan");
				break;
			case Passenger.ID_TYPE_OTHER:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_other");
				break;
			case Passenger.ID_TYPE_BIRTHDAY:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_birthday");
				break;
			case Passenger.ID_TYPE_STUDENT:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_student");
				break;
			case Passenger.ID_HK_MACAO:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_hk_mac");
				break;
			default:
				idTypeName = Na517Resource.getIdByName(context, "string", "book_passenger_id_other");
				break;
		}
		return idTypeName;
	}

	/**
	 * Starts from the adult resource and replaces it for "1" and "2", so any other value, for
	 * example "5", gives adult. A null pType throws NullPointerException at the first equals call.
	 */
	public static int getPTypeResId(Context context ,String pType) {
		int ptType = Na517Resource.getIdByName(context, "string", "adult");
		if (pType.equals(USER_TYPE_ADULT) || pType == USER_TYPE_ADULT) {
			ptType = Na517Resource.getIdByName(context, "string", "adult");
		}
		if (pType.equals(USER_TYPE_CHILD) || pType == USER_TYPE_CHILD) {
			ptType = Na517Resource.getIdByName(context, "string", "child");
		}
		if (pType.equals(USER_TYPE_INFANT) || pType == USER_TYPE_INFANT) {
			ptType = Na517Resource.getIdByName(context, "string", "infant");
		}
		return ptType;
	}

	/**
	 * Like the other overload but with no infant case, so "2" resolves to the adult resource here.
	 */
	public static int getPTypeResId(String pType,Context context) {
		int ptType = Na517Resource.getIdByName(context, "string", "adult");
		if (pType.equals(USER_TYPE_ADULT) || pType == USER_TYPE_ADULT) {
			ptType = Na517Resource.getIdByName(context, "string", "adult");
		}
		if (pType.equals(USER_TYPE_CHILD) || pType == USER_TYPE_CHILD) {
			ptType = Na517Resource.getIdByName(context, "string", "child");
		}
		return ptType;
	}


	/**
	 * 姓名、证件类型、证件号码和乘客类型都相同时视为同一乘客
	 */
	@Override
	public boolean equals(Object o) {
		// Only name, idType, idNumber and pType are compared; phone, ticket number and the other
		// fields are ignored. A null argument or any object that is not a Passenger gives false.
		if (o instanceof Passenger) {
			Passenger p = (Passenger) o;

			if (sameText(this.name, p.name)
					&& this.idType == p.idType
					&& sameText(this.idNumber, p.idNumber)
					&& sameText(this.pType, p.pType)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Combines the four identity fields with the multiplier 31. The string parts use
		// case-folded hashes, so names "Li" and "LI" hash alike, which keeps hashCode consistent
		// with equals.
		int h = foldHash(name);
		h = 31 * h + idType;
		h = 31 * h + foldHash(idNumber);
		h = 31 * h + foldHash(pType);
		return h;
	}

	/**
	 * Null matches only null; otherwise case is ignored, so "E123" matches "e123".
	 */
	private static boolean sameText(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	/**
	 * Each char is upper-cased and then lower-cased before hashing, the same per-char folding that
	 * equalsIgnoreCase applies, so strings that sameText treats as equal get the same value; null
	 * hashes to 0. For example, 'A' folds to 'a' (97), so foldHash("A") and foldHash("a") are both
	 * 97, and "ab" gives 31*97+98 = 3105.
	 */
	private static int foldHash(String s) {
		if (s == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < s.length(); i++) {
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
		}
		return h;
	}
}
