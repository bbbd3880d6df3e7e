/*
 * Filters and counts passenger lists by pType and the selected flag, and checks whether an
 * identity number falls in an age band using AgeUtils. The filters always return new lists, and
 * null input gives an empty result.
 */
package com.na517.util;

import com.na517.model.Passenger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 乘机人列表工具
 */
public class PassengerListUtils {

	/**
	 * 身份证号码显示的年龄是否在[minAge, maxAge)周岁之间
	 */
	public static boolean isChildIdNumber(String idNumber, int minAge, int maxAge) {
		// Younger than maxAge but not younger than minAge. With minAge 2 and maxAge 12, an
		// 11-year-old gives true, while a 12-year-old or a 1-year-old gives false. An unreadable
		// number makes both calls false, so the result is false.
		return AgeUtils.isYoungerThan(idNumber, 0, maxAge) && !AgeUtils.isYoungerThan(idNumber, 0, minAge);
	}

	/**
	 * 成人和儿童乘机人（不含婴儿）
	 */
	public static ArrayList<Passenger> getAdultPassengers(ArrayList<Passenger> passengers) {
		ArrayList<Passenger> result = new ArrayList<Passenger>();
		if (passengers != null) {
			for (Passenger passenger : passengers) {
				// Keeps everyone whose pType is not the infant constant, including passengers with
				// a null pType.
				if (!Passenger.USER_TYPE_INFANT.equals(passenger.pType)) {
					result.add(passenger);
				}
			}
		}
		return result;
	}

	/**
	 * 成人数量
	 */
	public static int countAdults(ArrayList<Passenger> passengers) {
		int count = 0;
		if (passengers != null) {
			for (Passenger passenger : passengers) {
				// Counts only exact matches of the adult constant; other types and null are not
				// counted.
				if (Passenger.USER_TYPE_ADULT.equals(passenger.pType)) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 选中的乘机人
	 */
	public static ArrayList<Passenger> getSelectedPassengers(ArrayList<Passenger> passengers) {
		ArrayList<Passenger> result = new ArrayList<Passenger>();
		if (passengers != null) {
			for (Passenger passenger : passengers) {
				if (passenger.selected) {
					result.add(passenger);
				}
			}
		}
		return result;
	}

	/**
	 * 选中乘机人的副本（用于带回选择结果）
	 */
	public static Collection<Passenger> copyPassengers(ArrayList<Passenger> passengers) {
		// Returns the same kind of new list as getSelectedPassengers; the Passenger objects in it
		// are the original ones, not clones.
		return getSelectedPassengers(passengers);
	}

	/**
	 * 作为Intent附加数据的乘机人列表
	 */
	public static Serializable toSerializable(ArrayList<Passenger> passengers) {
		// ArrayList is Serializable, so the list is returned as is; null becomes an empty list, so
		// the extra is never null.
		return passengers == null ? new ArrayList<Passenger>() : passengers;
	}
}
